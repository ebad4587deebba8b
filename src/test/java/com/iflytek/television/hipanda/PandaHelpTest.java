/*
 * Covers the three help screens. The slideshow test drives ActivityHelpTv directly and reads which
 * page dot is selected from the resource its background was created from. The first-run test
 * starts PandaMain with firstnotify set, waits for it to launch the slideshow for result, then
 * feeds back a cancel to reach the experience popup. The list test clicks rows of ActivityHelp.
 */
package com.iflytek.television.hipanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.server.PandaServers;
import com.iflytek.hipanda.subject.help.ActivityGuide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Help screens: the first-run slideshow (job 6), the experience popup after it (7), the help list (37). */
@RunWith(RobolectricTestRunner.class)
public class PandaHelpTest {

	/**
	 * The same preference file that PandaMain and MainStage use; mode 0 is private.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("TalkingPanda", 0);
	}

	/**
	 * Page dots have consecutive ids starting at pages_1, so page n is pages_1 + n - 1. Returns
	 * the drawable resource that dot's background was created from.
	 */
	private static int dot(Activity help, int page) {
		return shadowOf(help.findViewById(R.id.pages_1 + page - 1).getBackground()).getCreatedFromResId();
	}

	@Test
	public void slideshowAdvancesByClockAndKeysAndEndsFirstRunOnLastPage() {
		prefs().edit().putBoolean("firstnotify", true).commit();
		ActivityHelpTv help = Robolectric.buildActivity(ActivityHelpTv.class).setup().get();
		// The value dot() is expected to return for the page being shown.
		int selected = 0x7f020171;

		// One 5000 ms interval moves the show from page 1 to page 2.
		MainStage.run(5000);
		assertEquals(selected, dot(help, 2));
		// The right and left keys each step one page without finishing the activity.
		help.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(selected, dot(help, 3));
		help.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(selected, dot(help, 2));
		assertFalse(help.isFinishing());

		// From page 2, seven more intervals plus a 100 ms margin run the show onto its last page,
		// 8. It ends there, finishes the activity and clears firstnotify.
		MainStage.run(7 * 5000 + 100);
		assertEquals(selected, dot(help, 8));
		assertTrue(help.isFinishing());
		assertFalse(prefs().getBoolean("firstnotify", true));
	}

	@Test
	public void firstRunShowsSlideshowThenExperiencePopupLeadsToAgeSetting() throws Exception {
		// Starts PandaMain by hand rather than through MainStage, which would clear firstnotify.
		PandaServers.startAsProxy();
		prefs().edit().putBoolean("firstnotify", true).commit();
		LayerMain.isReady = false;
		PandaMain main = Robolectric.buildActivity(PandaMain.class).setup().get();
		ShadowActivity shadow = shadowOf(main);
		long end = System.currentTimeMillis() + 60000;
		// Polls for up to 60 seconds until PandaMain has started an activity for result.
		while (shadow.peekNextStartedActivityForResult() == null && System.currentTimeMillis() < end) {
			MainStage.run(100);
			Thread.sleep(10);
		}
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(ActivityHelpTv.class.getName(), started.intent.getComponent().getClassName());
		// Request code 201 marks the first-run launch; the menu's help uses 4.
		assertEquals(201, started.requestCode);

		// Sending back a cancel from the slideshow is what opens the experience popup.
		shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertTrue(main.helpPopup.isShowing());
		assertEquals(View.VISIBLE, main.mHelpImageLeft.getVisibility());
		// The start button closes the popup and leads on to the age choice; the 4000 ms run lets
		// the stage finish getting ready.
		main.helpPopup.getContentView().findViewById(R.id.btn_help_start).performClick();
		MainStage.run(4000);

		assertFalse(main.helpPopup.isShowing());
		assertTrue(main.selectPopup.isShowing());
		assertTrue(Panda.getPanda().getVisible());
		assertTrue(LayerMain.isReady);
	}

	@Test
	public void helpListOpensPagesInWebViewAndGuidesAsActivities() {
		ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class).setup().get();
		ListView list = (ListView) help.findViewById(R.id.help_list);
		WebView web = (WebView) help.findViewById(R.id.web_view);
		// There are seven help rows; row 2 is the level rules page, which opens from the assets in
		// the activity's own WebView.
		assertEquals(7, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("闯关说明", ((TextView) row.findViewById(R.id.help_title)).getText().toString());

		list.performItemClick(row, 2, 2);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("file:///android_asset/help_wap/level.html", shadowOf(web).getLastLoadedUrl());
		// Back returns from the page to the list instead of leaving the activity.
		help.onBackPressed();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, web.getVisibility());

		// Row 0 opens ActivityGuide as a separate activity instead of a page.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(ActivityGuide.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
	}
}
