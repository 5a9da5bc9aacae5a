package com.velrolor.bpdt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

/** The wrapper's demo client, run by GdxWrapper in place of the game. */
class TheGameExampleTest {

	@Test
	void dropsFallOffTheScreenAndATouchMovesTheBucketInsideIt() {
		GameHarness harness = new GameHarness().open(new TheGameExample());
		harness.frame();
		List<int[]> drops = harness.drawn("droplet.png");
		assertEquals(1, drops.size());
		int x = drops.get(0)[0];
		assertEquals(-64, drops.get(0)[1]);
		harness.frame();
		assertArrayEquals(new int[] {x, -61}, harness.drawn("droplet.png").get(0));
		// Unless the bucket catches it, the drop leaves past the bottom edge, 142 frames on.
		harness.frames(142);
		assertTrue(harness.drawn("droplet.png").stream().noneMatch(drop -> drop[0] == x));

		assertArrayEquals(new int[] {288, 276}, harness.drawn("bucket.png").get(0));
		harness.touch(400, 100);
		harness.frame();
		assertArrayEquals(new int[] {368, 276}, harness.drawn("bucket.png").get(0));
		harness.touch(10, 100);
		harness.frame();
		assertEquals(0, harness.drawn("bucket.png").get(0)[0]);
		harness.touch(635, 100);
		harness.frame();
		assertEquals(640 - 64, harness.drawn("bucket.png").get(0)[0]);
	}

	@Test
	void aDropPastAShorterScreenThatTheBucketReachesIsRemovedOnce() {
		TheGameExample example = new TheGameExample();
		GameHarness harness = new GameHarness().open(example);
		harness.frame();
		int x = harness.drawn("droplet.png").get(0)[0];
		example.resize(640, 300);
		harness.frames(120);
		// In this frame the drop falls past 300 and the bucket comes under it.
		harness.touch(x + 32, 100);
		harness.frame();
		assertTrue(harness.drawn("droplet.png").stream().noneMatch(drop -> drop[0] == x));
	}

	@Test
	void afterTheGamepadIsHiddenATouchInALargerWindowStillLandsWhereItIs() {
		GameHarness harness = new GameHarness().open(new TheGameExample());
		// 1280x800 shows the 640x360 view twice as large, between 40 px bars above and below.
		harness.resize(1280, 800);
		harness.wrapper.hideGamepad();
		harness.touch(800, 40 + 200);
		assertArrayEquals(new int[] {368, 276}, harness.drawn("bucket.png").get(0));
	}
}
