/*
 * Works the MENU popup of PandaMain and the screens it leads to. mainWithMenu brings the stage up,
 * leaves touch mode and opens the menu. click presses a menu button and lets the looper run, and
 * popped searches the cocos2d log for text the stage has popped. GameManager's umid,
 * LayerMain.isChallenge and MobclickAgent's event list outlive a single test, so each test sets
 * the values it depends on.
 */
package com.iflytek.television.hipanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.util.common.ScreenScale;
import com.mobclick.android.MobclickAgent;

import org.robolectric.shadows.ShadowInstrumentation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;


/** The MENU popup and what it leads to; the exit popups: jobs 15 to 20. */
@RunWith(RobolectricTestRunner.class)
public class PandaMainMenuTest {

	private static PandaMain mainWithMenu() throws Exception {
		PandaMain main = MainStage.start();
		// a TV has no touch mode: key focus moves freely
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		// Cleared first, because the menu key does nothing during a challenge.
		LayerMain.isChallenge = false;
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		return main;
	}

	/**
	 * 100 ms of looper time lets the work the click posts, such as dismissing the popup, complete.
	 */
	private static void click(PandaMain main, int id) {
		main.menuPopup.getContentView().findViewById(id).performClick();
		MainStage.run(100);
	}

	/**
	 * The stage logs each popped text under the cocos2d tag as "popText():" followed by the text,
	 * so an exact match proves that text was shown.
	 */
	private static boolean popped(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2d")) {
			if (item.msg.equals("popText():" + text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void menuKeyOpensMenuOutsideChallengeAndHelpStartsSlideshow() throws Exception {
		PandaMain main = MainStage.start();
		// With isChallenge set the key is ignored, and no menu popup is even created.
		LayerMain.isChallenge = true;
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertNull(main.menuPopup);
		LayerMain.isChallenge = false;
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(main.menuPopup.isShowing());

		click(main, R.id.btn_menu_help);
		assertFalse(main.menuPopup.isShowing());
		assertTrue(MobclickAgent.events.contains("clk_help"));
		// Help launches the slideshow for result with request code 4, not the first-run 201.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ActivityHelpTv.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(4, started.requestCode);
	}

	@Test
	public void agePopupFocusesCurrentAgeEnlargesFocusedAndKeepsSameAge() throws Exception {
		PandaMain main = mainWithMenu();
		// Sets the current age code to 12, so the age popup can start with that button focused.
		PandaApp.getGameManager().setUmid("12");
		click(main, R.id.btn_menu_home);
		assertTrue(main.selectPopup.isShowing());
		// The focused button is sized at scale 100 and the others at 80, so the 12 button starts
		// focused and enlarged.
		assertEquals(ScreenScale.scale(100), main.mLevel12Button.getLayoutParams().width);

		main.mLevel14Button.requestFocus();
		assertEquals(ScreenScale.scale(100), main.mLevel14Button.getLayoutParams().width);
		main.mLevel16Button.requestFocus();
		// Moving focus on to 16 shrinks 14 back to 80.
		assertEquals(ScreenScale.scale(80), main.mLevel14Button.getLayoutParams().width);

		main.mLevel12Button.performClick();
		assertFalse(main.selectPopup.isShowing());
		// Choosing the age that is already set only pops a notice and leaves umid at 12.
		assertTrue(popped("你当前设置已经为此年龄段！"));
		assertEquals("12", PandaApp.getGameManager().getUmid());
	}

	@Test
	public void confirmingNewAgeSavesItAndTellsTheChild() throws Exception {
		PandaMain main = mainWithMenu();
		LayerMain layer = main.mGameScene.getMainLayer();
		// Takes the stage's current age badge before the change, so the test can later prove it
		// was removed.
		org.cocos2d.nodes.d badge = org.robolectric.util.ReflectionHelpers.getField(layer, "ageTips");
		click(main, R.id.btn_menu_home);
		// A different age asks for confirmation in mExitDialog instead of taking effect at once.
		main.mLevel14Button.performClick();
		assertFalse(main.selectPopup.isShowing());
		assertTrue(main.mExitDialog.isShowing());

		main.mExitDialog.getWindow().findViewById(R.id.button_exit_exit).performClick();
		MainStage.run(100);
		assertFalse(main.mExitDialog.isShowing());
		assertEquals("14", PandaApp.getGameManager().getUmid());
		// The new age is saved in the package-named preferences, and firstnotify ends up cleared.
		assertEquals("14", main.getSharedPreferences(main.getPackageName(), 0).getString("umid", null));
		assertFalse(main.getSharedPreferences("TalkingPanda", 0).getBoolean("firstnotify", true));
		assertTrue(popped("当前设置年龄为3-4岁"));
		// the daily posts are asked again, for the new age
		String asked = null;
		// Keeps the last MSC log line of a dailypost request; it must carry the new umid.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MSC")) {
			if (item.msg.startsWith("request url = http://content.example/service/dailypost.vc")) {
				asked = item.msg;
			}
		}
		assertTrue(asked, asked.contains("umid=14"));
		// the stage's age badge is swapped for the new age's
		org.cocos2d.nodes.CCSprite now = org.robolectric.util.ReflectionHelpers.getField(layer, "ageTips");
		// The old badge is detached, and the new one is a child of the layer.
		assertNull(badge.getParent());
		assertTrue(layer.getChildren().contains(now));
		// Compares the new badge's texture with the one returned by the lookup call for
		// agetipfour.png.
		assertEquals(org.cocos2d.nodes.k.a().a("agetips/agetipfour.png"), now.getTexture());
	}

	@Test
	public void backOrMenuQuitOpensExitPopupWhoseOkFinishes() throws Exception {
		PandaMain main = mainWithMenu();
		main.menuPopup.dismiss();
		// Back opens the exit popup, and its cancel button keeps the app running.
		main.onBackPressed();
		MainStage.run(100);
		assertTrue(main.mExitPopup.isShowing());
		main.mOverlayView.findViewById(R.id.btn_exit_cancel).performClick();
		assertFalse(main.mExitPopup.isShowing());
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// Refresh in the menu also opens the exit popup; its ok button finishes the activity.
		click(main, R.id.btn_menu_refresh);
		assertTrue(main.mExitPopup.isShowing());
		main.mOverlayView.findViewById(R.id.btn_exit_ok).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void aboutShowsVersionAndBlogLink() throws Exception {
		PandaMain main = mainWithMenu();
		click(main, R.id.btn_menu_about);
		// About is logged under this label, where help is logged as clk_help.
		assertTrue(MobclickAgent.events.contains("点击关于"));
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityAboutTv.class.getName(), started.getComponent().getClassName());

		// Built from the same intent PandaMain sent, so the version and blog text can be checked.
		ActivityAboutTv about = Robolectric.buildActivity(ActivityAboutTv.class, started).setup().get();
		assertEquals("当前版本 1.0（Beta）", ((TextView) about.findViewById(R.id.version)).getText().toString());
		assertEquals("@开心熊宝官方微博", ((TextView) about.findViewById(R.id.communicate_blog)).getText().toString());
	}
}
