/*
 * Calls the GameManager and its level directly in an opened game, without frames, to check lives,
 * score and spawns. Setting krillLifes, feededKrills and the state by hand puts the manager in
 * each case. A spawn's result is read from newSprites, which is cleared first so that the new
 * sprite is at index 0.
 */
package com.velrolor.bpdt.krillsrc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.math.Vector2;
import com.velrolor.bpdt.GameHarness;
import com.velrolor.bpdt.krillsrc.GameElements.Sprite;
import com.velrolor.bpdt.krillsrc.GameElements.Sprite.types;
import org.junit.jupiter.api.Test;

/** The game manager's lives and score, and the level's spawns. */
class RulesTest {

	GameHarness harness = new GameHarness().open();

	/**
	 * Taken after open(), so this is the manager of the game the harness just started.
	 */
	GameManager gm = GameManager.getInstance();

	@Test
	void fedKrillGiveALifeBackOnTheFourteenthAndEveryFifteenthNeverAboveFive() {
		gm.initScore();
		gm.krillLifes = 3;
		// From 3 lives, the 14th fed krill gives the 4th life and the 29th gives the 5th. The 44th
		// would give another, but lives stay at 5.
		for (int fed = 1; fed <= 13; fed++)
			gm.addFeededKrill();
		assertEquals(3, gm.krillLifes);
		gm.addFeededKrill();
		assertEquals(4, gm.krillLifes);
		for (int fed = 15; fed <= 28; fed++)
			gm.addFeededKrill();
		assertEquals(4, gm.krillLifes);
		gm.addFeededKrill();
		assertEquals(5, gm.krillLifes);
		for (int fed = 30; fed <= 44; fed++)
			gm.addFeededKrill();
		assertEquals(5, gm.krillLifes);
	}

	@Test
	void everyTwoHundredFiftiethFedKrillGivesTwoHundredFiftyPointsAndALifeOnceInEachGame() {
		// Two games in a row show that the 250-krill bonus is given once in each game and that
		// initScore makes it possible again.
		for (int game = 1; game <= 2; game++) {
			gm.initScore();
			gm.setState(GameManager.states.PLAY_GAME);
			gm.krillLifes = 3;
			gm.feededKrills = 250;
			// The HUD is drawn every frame while the count stays at 250.
			for (int frame = 0; frame < 3; frame++)
				gm.drawHUD();
			// Although the HUD is drawn three times at 250, the score and the extra life are each
			// given once.
			assertEquals(250, gm.getScore());
			assertEquals(4, gm.krillLifes);
		}
	}

	@Test
	void pointsCountOnlyInPlayAndTheGameEndsOnceWhenTheLivesRunOut() {
		gm.initScore();
		gm.setState(GameManager.states.START_GAME);
		// Points given outside PLAY_GAME are ignored.
		gm.addScore(5);
		assertEquals(0, gm.getScore());
		gm.setState(GameManager.states.PLAY_GAME);
		gm.addScore(5);
		assertEquals(5, gm.getScore());
		for (int life = 0; life < 6; life++)
			gm.reduceLife();
		assertEquals(GameManager.states.GAME_OVER, gm.getState());
		// The calls after the game has ended do not play the game-over sound again.
		verify(harness.wrapper, times(1)).playWav(eq("gameover.wav"), anyBoolean());
	}

	Sprite spawn(int seed) {
		gm.newSprites.clear();
		// The 2 passed here comes back as the size of the spawned sprite's speed.
		gm.level.addEvilSpriteWithType(seed, 2);
		return gm.newSprites.get(0);
	}

	@Test
	void theSeedChoosesTheJellyItsDirectionAndWhereItStartsOffScreen() {
		// The level is set up before its spawn method is used.
		gm.level.setup();
		// Up from below, down from above, left from the right, right from the left.
		Sprite up = spawn(0);
		assertEquals(new Vector2(0, -2), up.getSpeed());
		// Each blue jelly starts between one and two screen lengths beyond the edge it enters
		// from.
		assertTrue(up.getPos().y >= 64 + 360 && up.getPos().y <= 64 + 720);
		Sprite down = spawn(1);
		assertEquals(new Vector2(0, 2), down.getSpeed());
		assertTrue(down.getPos().y >= -64 - 360 && down.getPos().y <= -64);
		Sprite left = spawn(2);
		assertEquals(new Vector2(-2, 0), left.getSpeed());
		assertTrue(left.getPos().x >= 46 + 640 && left.getPos().x <= 46 + 1280);
		Sprite right = spawn(3);
		assertEquals(new Vector2(2, 0), right.getSpeed());
		assertTrue(right.getPos().x >= -46 - 640 && right.getPos().x <= -46);
		for (Sprite blue : new Sprite[] {up, down, left, right})
			assertEquals(types.JELLY_BLUE, blue.getType());
		// 4 and 5 are the red chasers, marked by the sign of their x speed.
		Sprite chase1 = spawn(4), chase2 = spawn(5);
		assertEquals(types.JELLY_RED, chase1.getType());
		assertEquals(99999, chase1.getSpeed().x);
		assertEquals(types.JELLY_RED, chase2.getType());
		assertEquals(-99999, chase2.getSpeed().x);
	}
}
