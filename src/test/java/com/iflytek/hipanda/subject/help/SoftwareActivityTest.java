/*
 * Routes HTTP to the local servers, marks external storage as mounted, builds the software
 * activity, and polls until its list holds rows. The single row's title is checked, and clicking
 * it must start an activity whose data is the apk link. Destroying the activity must then leave a
 * cache file in the audio directory that names the listed package.
 */
package com.iflytek.hipanda.subject.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.hipanda.server.PandaServers;
import com.iflytek.hipanda.util.common.AudioFileManager;
import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The recommended-software list: fetched from the apps server, opened by a click, cached on leaving. */
@RunWith(RobolectricTestRunner.class)
public class SoftwareActivityTest {

	@Test
	public void fetchesTheListOpensAnApkAndCachesTheList() throws Exception {
		PandaServers.startAsProxy();
		// Set before the activity is built, so the mounted state already holds while the activity
		// runs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<SoftwareActivity> c = Robolectric.buildActivity(SoftwareActivity.class).setup();
		ListView list = c.get().findViewById(2131361946);
		long end = System.currentTimeMillis() + 30000;
		// Each round runs 50 ms of scheduler time, so posted replies get handled, then sleeps 10
		// ms so the fetching thread can progress. The loop stops after thirty seconds even when
		// the list is still empty, and the assertion below then reports the count.
		while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
			MainStage.run(50);
			Thread.sleep(10);
		}
		assertEquals(1, list.getAdapter().getCount());
		// A null convertView makes the adapter build a fresh row, with the list as its parent.
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("熊宝识字", ((TextView) row.findViewById(R.id.guide_title)).getText().toString());
		row.findViewById(R.id.guide_grid_listitem_container).performClick();
		Intent open = shadowOf(c.get()).getNextStartedActivity();
		assertEquals("http://apps.example/service/apk.vc?type=apk&ver=101", open.getDataString());

		// destroy runs the pause, stop and destroy callbacks, so the cache file is read only after
		// them.
		c.destroy();
		File cache = new File(AudioFileManager.getInstance().audioDir, "HappyPanda_softlist");
		assertTrue(new String(Files.readAllBytes(cache.toPath()), "UTF-8").contains("com.example.hanzi"));
	}
}
