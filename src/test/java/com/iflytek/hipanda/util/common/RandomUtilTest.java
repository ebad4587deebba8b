/*
 * Exercises RandomUtil's bounded picks by repeated sampling, and its parameter escaping by a round
 * trip.
 */
package com.iflytek.hipanda.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The picks behind the panda's replies and animations, and the escaping of a quiz's MSC parameters. */
@RunWith(RobolectricTestRunner.class)
public class RandomUtilTest {

	@Test
	public void picksStayInsideTheirRange() {
		// With 300 draws from 3 values, a value that never shows up fails the test, so the loop
		// checks that every value can be reached and none falls outside the range.
		boolean[] seen = new boolean[3];
		for (int i = 0; i < 300; i++) {
			int n = RandomUtil.nextInt(0, 3);
			assertTrue(n >= 0 && n < 3);
			seen[n] = true;
			int a = RandomUtil.pick(new int[] { 175, 176 });
			assertTrue(a == 175 || a == 176);
		}
		assertTrue(seen[0] && seen[1] && seen[2]);
		// A range one wide can only return its lower bound, 80.
		assertEquals(80, RandomUtil.nextInt(80, 81));
		assertTrue(RandomUtil.contains(new int[] { 1, 5 }, 5));
		assertFalse(RandomUtil.contains(new int[] { 1, 5 }, 2));
	}

	@Test
	public void quizParametersCannotBreakTheParamString() {
		String answer = RandomUtil.encodeParam("床前明月光,疑是=地上霜");
		// Commas and equals signs would split the MSC parameter string, so the encoded text must
		// hold neither and still decode back unchanged.
		assertFalse(answer.contains(",") || answer.contains("="));
		assertEquals("床前明月光,疑是=地上霜", RandomUtil.decodeText(answer));
		// Null encodes to the empty string, not to an error.
		assertEquals("", RandomUtil.encodeParam(null));
	}
}
