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
}
