/*
 * Builds the guide activity through its full lifecycle and checks how many children its container
 * holds. It then runs the scheduler for thirty seconds and checks that the guide is finishing and
 * has stored the first-run flag as false.
 */
package com.iflytek.hipanda.subject.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.iflytek.television.hipanda.MainStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-use overlay guide. */
@RunWith(RobolectricTestRunner.class)
public class ActivityGuideTest {

	@Test
	public void firstRunShowsEightStepsThenClosesItself() {
		ActivityGuide g = Robolectric.buildActivity(ActivityGuide.class).setup().get();
		// The container's child count minus one must be 16.
		assertEquals(16, ((ViewGroup) g.findViewById(2131361881)).getChildCount() - 1);
		MainStage.run(30000);

		assertTrue(g.isFinishing());
		// The default is true, so only an explicit false written by the guide passes.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("TalkingPanda", 0).getBoolean("firstnotify", true));
	}
}
