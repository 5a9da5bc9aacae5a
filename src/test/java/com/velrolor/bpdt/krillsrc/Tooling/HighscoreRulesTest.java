/*
 * Checks Highscore's five stored slots through the preferences, which the harness clears for each
 * test. A score takes the first slot it beats, the lower records move down one, and the last drops
 * out. A tie goes below the older record, and a score equal to the last slot is not a record.
 * initHighscores resets records that lack the marker key.
 */
package com.velrolor.bpdt.krillsrc.Tooling;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Preferences;
import com.velrolor.bpdt.GameHarness;
import org.junit.jupiter.api.Test;

class HighscoreRulesTest {

	GameHarness harness = new GameHarness();

	/**
	 * Readable before open(), because the harness constructor has already started the headless
	 * app.
	 */
	Preferences stored = GameHarness.highscores();

	long[] slots() {
		long[] scores = new long[5];
		// Slots are numbered from 1. A key that was never written reads as 0.
		for (int slot = 1; slot <= 5; slot++)
			scores[slot - 1] = stored.getLong("scoreSlot" + slot);
		return scores;
	}

	@Test
	void aScoreTakesItsSlotAndShiftsTheLowerOnesDownWithTiesBelow() {
		harness.open();
		Highscore.initHighscores();
		// 0 only ties the empty slots, so nothing is stored and no time is written.
		assertFalse(Highscore.saveHighscore(0), "a zero score beats no empty slot");
		assertEquals(0, stored.getLong("timeSlot1"));

		assertTrue(Highscore.saveHighscore(50));
		long firstTime = stored.getLong("timeSlot1");
		assertTrue(firstTime > 0);
		assertTrue(Highscore.saveHighscore(30));
		// The second 50 goes into slot 2, below the first, which keeps its time in slot 1.
		assertTrue(Highscore.saveHighscore(50));
		assertArrayEquals(new long[] {50, 50, 30, 0, 0}, slots());
		assertEquals(firstTime, stored.getLong("timeSlot1"), "a tie goes below the older record");

		assertTrue(Highscore.saveHighscore(70));
		assertTrue(Highscore.saveHighscore(10));
		assertArrayEquals(new long[] {70, 50, 50, 30, 10}, slots());
		assertEquals(firstTime, stored.getLong("timeSlot2"));

		assertFalse(Highscore.saveHighscore(10), "equal to the last slot is no record");
		// 40 beats 30 at slot 4, so 30 moves to slot 5 and the 10 drops out.
		assertTrue(Highscore.saveHighscore(40));
		assertArrayEquals(new long[] {70, 50, 50, 40, 30}, slots());
		assertTrue(Highscore.saveHighscore(60));
		assertArrayEquals(new long[] {70, 60, 50, 50, 40}, slots());
	}

	@Test
	void recordsWithoutTheMarkerAreReset() {
		// Records written without the marker before open and init are wiped to 0, and the marker
		// is then written.
		stored.putLong("scoreSlot1", 900);
		stored.putLong("timeSlot1", 1);
		harness.open();
		Highscore.initHighscores();
		assertEquals(0, stored.getLong("scoreSlot1"));
		assertEquals(303, stored.getLong("dataexits"));
	}
}
