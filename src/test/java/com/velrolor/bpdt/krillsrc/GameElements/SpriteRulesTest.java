/*
 * Checks sprite rules by calling the sprites' own methods in a game the harness has opened, with
 * draw() standing in for a frame. Each helper builds a sprite at the position given as the last
 * vector, with the one before it as the starting speed. The red jelly test puts a krill into the
 * GameManager's sprite list for the jelly to find. Each test instance gets its own harness, and
 * with it a new game and a new manager.
 */
package com.velrolor.bpdt.krillsrc.GameElements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velrolor.bpdt.GameHarness;
import com.velrolor.bpdt.krillsrc.GameManager;
import org.junit.jupiter.api.Test;

/** Collision, steering, the whale and the red jelly, on sprites in a 640x360 game. */
class SpriteRulesTest {

	/**
	 * Done as the field is set up, so every sprite below is built after the harness has installed
	 * the Gdx mocks and a fresh GameManager.
	 */
	GameHarness harness = new GameHarness().open();

	Krill krill(float x, float y) {
		return new Krill("KrillNormal_64x64px_28x38.png", 10, 3, new Vector2(0, 0), new Vector2(x, y));
	}

	JellyRed red(float x, float y, float chase, float speed) {
		// For a red jelly the speed vector is used to hold other values: x is the chase marker
		// (99999 chases every frame, -99999 aims once) and y is the speed.
		return new JellyRed("QualleNormalRed_64x64_34x48.png", 10, 3, new Vector2(chase, speed), new Vector2(x, y));
	}

	Whale whale() {
		// The test below expects the whale to start at 650, 225 even though 0, 0 is passed here.
		return new Whale("WalSchwimm_256x128_173x50.png", 1, 1, new Vector2(0, 0), new Vector2(0, 0));
	}

	@Test
	void collisionShrinksTheOwnBoxByTheToleranceAndCountsTouchingEdges() {
		Krill krill = krill(100, 100);
		// With the default 10 the 64 px frame tests 110..154 on each axis.
		assertTrue(krill.checkColWithRect(new Rectangle(154, 120, 5, 5)));
		assertFalse(krill.checkColWithRect(new Rectangle(155, 120, 5, 5)));
		// A rectangle from 100 to 110 touches the shrunk box at its left edge 110 and counts,
		// while width 9 ends at 109 and misses.
		assertTrue(krill.checkColWithRect(new Rectangle(100, 100, 10, 10)));
		assertFalse(krill.checkColWithRect(new Rectangle(100, 120, 9, 5)));
		// Tolerance 40 leaves a band from 124 to 140 that the other sprite must span.
		JellyBlue jelly = new JellyBlue("QualleNormalBlue_64x64_34x48.png", 10, 3, new Vector2(0, 0), new Vector2(124, 100));
		assertTrue(krill.checkColWithSprite(jelly, 40));
		jelly.getPos().x = 125;
		// One pixel to the right, the jelly no longer reaches 124, so it does not span the band.
		assertFalse(krill.checkColWithSprite(jelly, 40));
		assertTrue(krill.checkColWithSprite(jelly), "the tolerance is back at 10");
	}

	@Test
	void aKrillIsHeldInsideTheScreenAndStopsOnceItPassesTheFinger() {
		Krill krill = krill(600, 10);
		krill.setTouch(new Vector2(1000, -1000));
		// From 600, 10 this step would reach 630, -20, so draw clamps it to 576, 0, which is 640 -
		// 64 on x and the top edge on y, and the test expects the speed to be zero afterwards.
		krill.getSpeed().set(30, -30);
		krill.draw();
		assertEquals(new Vector2(576, 0), krill.getPos());
		assertEquals(new Vector2(0, 0), krill.getSpeed());
		// From 576, 0 this lands at -124, 400, which is clamped to 0 and 360 - 64 = 296.
		krill.getSpeed().set(-700, 400);
		krill.draw();
		assertEquals(new Vector2(0, 296), krill.getPos());

		krill = krill(100, 100);
		// 132, 132 is the centre of the 64 px frame at 100, 100, so the touch lands on the krill
		// and grabs it.
		krill.setTouch(new Vector2(132, 132));
		assertTrue(krill.getTouchAction());
		// A finger 168 px to the right of the grab point gives an x speed of 14.
		krill.setTouchMoved(new Vector2(300, 132));
		assertEquals(14, krill.getSpeed().x);
		krill.getPos().x = 260;
		// draw moves the krill from 260 to 274, which puts its centre at 306, past the finger at
		// 300.
		krill.draw();
		assertEquals(0, krill.getSpeed().x, "its centre passed the finger");
		// Ending the touch releases the grab, so the next setTouch is judged on its own place.
		krill.touchEnded();
		krill.setTouch(new Vector2(500, 132));
		assertEquals(0, krill.getSpeed().x, "a touch off the krill does not grab it");
	}

	@Test
	void theWhaleTurnsAtTheEdgesAndEatsAtItsMouth() {
		Whale whale = whale();
		assertEquals(new Vector2(650, 225), whale.getPos());
		whale.setSpeed(-3);
		assertEquals(-3, whale.getSpeed().x);
		// Just past the left side, moving further left, draw turns the whale around and gives it
		// the right-facing picture.
		whale.getPos().x = -231;
		whale.draw();
		assertEquals(3, whale.getSpeed().x);
		assertSame(whale.whaleR, whale.tex);
		whale.setSpeed(2);
		whale.getPos().x = 671;
		whale.draw();
		assertEquals(-2, whale.getSpeed().x);
		assertSame(whale.whaleL, whale.tex);

		// Facing left the mouth is at 48, 68 from the whale's corner, facing right at 204, 68.
		whale.getPos().set(200, 100);
		// The left-facing mouth point is 248, 168, which only the krill at 218 covers. The
		// right-facing point 404, 168 is covered only by the krill at 374.
		assertTrue(whale.checkColWithKrill(krill(218, 140)));
		assertFalse(whale.checkColWithKrill(krill(374, 140)));
		// Only the sign of the x speed is changed, with no draw, and the mouth moves to the other
		// side.
		whale.getSpeed().x = 2;
		assertTrue(whale.checkColWithKrill(krill(374, 140)));
		assertFalse(whale.checkColWithKrill(krill(218, 140)));

		whale.getSpeed().x = -2;
		// After a hit, the eating picture stays for eight draws and the ninth draw returns to
		// swimming. The negative speed picks the left-facing pictures.
		whale.hit();
		for (int i = 0; i < 8; i++)
			whale.draw();
		assertSame(whale.eatL, whale.tex);
		whale.draw();
		assertSame(whale.whaleL, whale.tex);
	}

	@Test
	void aRedJellyChasesTheFirstKrillEveryFrameOrAimsOnce() {
		Krill krill = krill(300, 100);
		// The jelly looks for its target in the manager's sprite list, so the krill has to be in
		// that list.
		GameManager.getInstance().getSprites().add(krill);
		JellyRed chaser = red(32, 100, 99999, 2);
		chaser.draw();
		// (332 - 64) / 30 across, nothing down, and the delay shortens for the stalled axis.
		assertEquals(new Vector2(8, 0), chaser.getSpeed());
		assertEquals(29, chaser.chaseDelay);
		krill.getPos().set(0, 100);
		// The chaser aims again on every draw, so once the krill has moved left of it, its x speed
		// turns negative.
		chaser.draw();
		assertTrue(chaser.getSpeed().x < 0, "it turns after the krill");

		JellyRed aimer = red(32, 100, -99999, 4);
		// The delay is 70 before any draw, which shows that the chaser's 29 was shortened.
		assertEquals(70, aimer.chaseDelay);
		krill.getPos().set(400, 100);
		aimer.draw();
		// The krill centre is at 432 and the jelly centre at 64, and (432 - 64) / 70 = 5.26
		// truncates to 5. Both are on the same y, so the y speed is 0.
		assertEquals(new Vector2(5, 0), aimer.getSpeed());
		krill.getPos().set(0, 300);
		aimer.draw();
		assertEquals(new Vector2(5, 0), aimer.getSpeed(), "the aim is taken once");
	}
}
