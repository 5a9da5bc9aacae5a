/*
 * Plays whole games through BPDT with the harness, one fresh game per test. play() opens the menu,
 * taps Start, lets a frame load the sprites, and taps an empty spot so the game starts. The tests
 * then drive frames and taps and read the GameManager's state, its sprite list and what the
 * wrapper drew. Sprites are placed with createSprite, which puts them in newSprites, and they are
 * looked for later among the active sprites of a type. Button centres come from MenuJobsTest.
 */
package com.velrolor.bpdt.krillsrc;

import static com.velrolor.bpdt.krillsrc.MenuJobsTest.BACK_Y;
import static com.velrolor.bpdt.krillsrc.MenuJobsTest.BUTTON_X;
import static com.velrolor.bpdt.krillsrc.MenuJobsTest.START_Y;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velrolor.bpdt.GameHarness;
import com.velrolor.bpdt.krillsrc.GameElements.Sprite;
import com.velrolor.bpdt.krillsrc.GameElements.Sprite.types;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.Test;

/** The jobs of a game in progress, each driven by frames and touches through BPDT. */
class GameJobsTest {

	/**
	 * The harness is not opened here: each test opens it itself, or through play().
	 */
	GameHarness harness = new GameHarness();

	GameManager gm;

	AppDelegate game() {
		// The wrapper's client is the game whenever open() gets no client of its own.
		return (AppDelegate) harness.client();
	}

	/** Start from the menu and the first touch, at a spot where nothing lies. */
	void play() {
		harness.open().frame();
		harness.tap(BUTTON_X, START_Y);
		harness.frame();
		gm = GameManager.getInstance();
		harness.tap(20, 300);
	}

	/**
	 * Only active sprites count here, so eaten or exploded ones that are still in the list are
	 * skipped.
	 */
	List<Sprite> sprites(types type) {
		List<Sprite> found = new ArrayList<Sprite>();
		for (Sprite sprite : gm.getSprites())
			if (sprite.getType() == type && sprite.isActive())
				found.add(sprite);
		return found;
	}

	Sprite add(types type, float x, float y) {
		gm.createSprite(type, new Vector2(0, 0), new Vector2(x, y));
		// The sprite just made is taken as the last entry of newSprites, which relies on
		// createSprite adding it to the end.
		return gm.newSprites.get(gm.newSprites.size() - 1);
	}

	/** Frames until the condition holds, a few hundred at most. */
	void framesUntil(BooleanSupplier condition) {
		// The limit of 300 makes a condition that never comes true fail at the assert instead of
		// looping forever.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			harness.frame();
		assertTrue(condition.getAsBoolean());
	}

	void tapCentreOf(Sprite sprite) {
		Rectangle rect = sprite.getRect();
		// At 640x360, window coordinates equal view coordinates, so a tap at the rectangle's
		// centre lands on the sprite.
		harness.tap((int) (rect.x + rect.width / 2), (int) (rect.y + rect.height / 2));
	}

	/** A new krill placed over the mouth of the whale, which swims left by up to 4 px a frame. */
	void feedOneKrill() {
		Vector2 whale = sprites(types.WHALE).get(0).getPos();
		// The new krill's frame covers 18 to 82 and 40 to 104 from the whale's corner. That
		// includes the left-facing mouth at 48, 68 even after the whale has moved 4 px.
		add(types.KRILL, whale.x + 18, whale.y + 40);
		harness.frame();
	}

	@Test
	void startLoadsAGameThatTheFirstTouchStarts() {
		harness.open().frame();
		// State is START_GAME straight after the tap; only the next frame loads the whale, the
		// krill and the HUD score.
		harness.tap(BUTTON_X, START_Y);
		gm = GameManager.getInstance();
		assertEquals(GameManager.states.START_GAME, gm.getState());
		harness.frame();
		assertEquals(1, sprites(types.WHALE).size());
		assertEquals(1, sprites(types.KRILL).size());
		assertEquals(5, gm.krillLifes);
		assertEquals(0, gm.getScore());
		assertEquals(List.of("0"), harness.texts());
		harness.tap(20, 300);
		assertEquals(GameManager.states.PLAY_GAME, gm.getState());
	}

	@Test
	void aKrillFollowsTheFingerAndStaysInsideTheScreen() {
		play();
		Sprite krill = sprites(types.KRILL).get(0);
		Vector2 start = krill.getPos().cpy();
		harness.touch((int) start.x + 32, (int) start.y + 32);
		// The first touch grabs the krill at its centre, and this one moves the finger 60 px
		// right, so the krill is pulled toward it.
		harness.touch((int) start.x + 92, (int) start.y + 32);
		harness.frame();
		assertTrue(krill.getPos().x > start.x + 5, "the krill moves toward the finger");

		harness.touch((int) start.x + 32, (int) start.y + 32);
		for (int i = 0; i < 40; i++)
			harness.touch(639, 359);
		assertEquals(new Vector2(640 - 64, 360 - 64), krill.getPos());
		assertArrayEquals(new int[] {576, 296}, harness.drawn("KrillNormal_64x64px_28x38.png").get(0));
	}

	@Test
	void aKrillAtTheMouthIsEatenAndTheFourteenthGivesBackALife() {
		play();
		// A life is taken first so that the fourteenth krill can give it back: 5, then 4, then 5
		// again.
		gm.reduceLife();
		// The whale starts off screen, and swims slowly until it shows.
		framesUntil(() -> sprites(types.WHALE).get(0).isVisible());
		feedOneKrill();
		assertEquals(5, gm.getScore());
		// The eating animation and its picture appear one frame after the score.
		harness.frame();
		assertEquals(1, sprites(types.ANIMATION_EAT_KRILL).size());
		assertEquals(1, harness.drawn("WalFressen_256x128_173x50.png").size());
		for (int fed = 2; fed <= 13; fed++)
			feedOneKrill();
		assertEquals(4, gm.krillLifes);
		feedOneKrill();
		assertEquals(5, gm.krillLifes);
		assertEquals(14 * 5, gm.getScore());
	}

	@Test
	void tappedJelliesScoreAndExplodeAndAJellyOnAKrillCostsALife() {
		play();
		Sprite blue = add(types.JELLY_BLUE, 100, 60);
		// The frame moves the jelly into the sprite list before it is tapped.
		harness.frame();
		tapCentreOf(blue);
		assertEquals(5, gm.getScore());
		assertFalse(blue.isActive());
		assertEquals(1, sprites(types.ANIMATION_DEATH_BLUEJELLY).size());

		Sprite red = add(types.JELLY_RED, 400, 60);
		harness.frame();
		tapCentreOf(red);
		// The red jelly adds 10, on top of the blue one's 5.
		assertEquals(15, gm.getScore());
		assertEquals(1, sprites(types.ANIMATION_DEATH_REDJELLY).size());

		Sprite krill = sprites(types.KRILL).get(0);
		add(types.JELLY_BLUE, krill.getPos().x, krill.getPos().y);
		// A jelly placed on the krill kills it on this frame and costs a life. The death animation
		// appears one frame later.
		harness.frame();
		assertFalse(krill.isActive());
		assertEquals(4, gm.krillLifes);
		harness.frame();
		assertEquals(1, sprites(types.ANIMATION_DEATH_KRILL).size());
	}

	@Test
	void framesBringJelliesAndNewKrillAndEvery2000AHigherLevel() {
		play();
		framesUntil(() -> gm.getTimer() == 100);
		harness.frame();
		assertEquals(1, sprites(types.ANIMATION_BIRTH_KRILL).size());
		assertEquals(1, sprites(types.JELLY_BLUE).size());
		assertEquals(1, sprites(types.KRILL).size());
		framesUntil(() -> gm.getTimer() == 112);
		assertEquals(2, sprites(types.KRILL).size());

		assertEquals(1, gm.level.level);
		gm.timer = 1998;
		// The timer at 1998 counts to 1999 on this frame and 2000 on the next, and the level rises
		// when it reaches 2000. Set to 3999, it reaches 4000 on one frame.
		harness.frame();
		assertEquals(1, gm.level.level);
		harness.frame();
		assertEquals(2, gm.level.level);
		gm.timer = 3999;
		harness.frame();
		assertEquals(3, gm.level.level);
	}

	@Test
	void theCornerPausesAndResumeGoesBackToTheSameGame() {
		play();
		harness.tap(100, 340);
		assertFalse(game().showMenu, "only the corner pauses");
		Sprite krill = sprites(types.KRILL).get(0);
		List<Sprite> before = new ArrayList<Sprite>(gm.getSprites());

		// At 630, 350 the bottom-right corner is hit. The pause menu shows Resume at Start's
		// place, so a tap at START_Y resumes.
		harness.tap(630, 350);
		assertTrue(game().showMenu);
		assertEquals(GameManager.states.GAME_PAUSED, gm.getState());
		assertTrue(game().menu.btnResume.visible);
		assertFalse(game().menu.btnStart.visible);

		harness.tap(BUTTON_X, START_Y);
		assertFalse(game().showMenu);
		assertEquals(GameManager.states.PLAY_GAME, gm.getState());
		// The same sprite objects remain, so the paused game continues and is not rebuilt.
		assertSame(krill, sprites(types.KRILL).get(0));
		assertTrue(gm.getSprites().containsAll(before));
	}

	@Test
	void theLastLifeEndsTheGameAndABetterScoreIsStored() {
		play();
		// Scoring 5 first gives the game a score to store as a record.
		Sprite blue = add(types.JELLY_BLUE, 100, 60);
		harness.frame();
		tapCentreOf(blue);
		// Five times, a fresh krill gets a blue jelly on top of it, and each one costs one of the
		// five lives.
		for (int life = 5; life > 0; life--) {
			Sprite krill = add(types.KRILL, 200, 150);
			add(types.JELLY_BLUE, 200, 150);
			harness.frame();
			assertFalse(krill.isActive());
		}
		assertEquals(GameManager.states.GAME_OVER, gm.getState());
		harness.tap(100, 100);
		assertFalse(game().showMenu, "at game over only the corner reacts");

		harness.tap(630, 350);
		assertTrue(game().showMenu);
		assertEquals(5, GameHarness.highscores().getLong("scoreSlot1"));
		assertEquals(Menu.menuStates.HIGHSCORE_SCREEN, game().menu.state);
		assertEquals(1, harness.drawn("Record_new.png").size());

		harness.tap(BUTTON_X, BACK_Y);
		// Back, then Start, begins a new game with full lives and no score, while the stored
		// record time stays.
		harness.tap(BUTTON_X, START_Y);
		assertEquals(GameManager.states.START_GAME, gm.getState());
		assertEquals(5, gm.krillLifes);
		assertEquals(0, gm.getScore());
		assertNotEquals(0, GameHarness.highscores().getLong("timeSlot1"));
	}
}
