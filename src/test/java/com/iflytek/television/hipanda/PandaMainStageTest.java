/*
 * Tests services of the ready main stage, each run after MainStage.start. Focus on a tab makes the
 * main player speak a hint, and a touch anywhere sends focus back to the first tab. Pausing,
 * resuming and stopping leave the stage ready, while terminating the app writes the age setting
 * out.
 */
package com.iflytek.television.hipanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.util.media.lePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Main-stage services: tab focus hints (25), touch refocus (36), lifecycle (33, 34, 35). */
@RunWith(RobolectricTestRunner.class)
public class PandaMainStageTest {

	@Test
	public void focusedTabSpeaksItsUsageHint() throws Exception {
		// Every media source lasts 500 ms, so the hint is still playing after the 100 ms run
		// below.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		PandaMain main = MainStage.start();
		// Leaves touch mode so that requestFocus behaves like the key focus of a remote.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		main.mSecondTabButton.requestFocus();
		MainStage.run(100);
		lePlayer player = main.mGameScene.getMainLayer().mMainPlayer;
		// The player's private playItem field holds what it is playing; its download url carries
		// the text of the hint string.
		ResultItem hint = ReflectionHelpers.getField(player, "playItem");
		assertEquals(main.getString(R.string.usage_play_pop_help), hint.getDownloadUrl());
		assertEquals(lePlayer.PlayState.Playing, player.getState());
	}

	@Test
	public void touchRefocusesTheMainStageTab() throws Exception {
		PandaMain main = MainStage.start();
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		main.mThirdTabButton.requestFocus();
		assertFalse(main.mFirstTabButton.isFocused());

		// A down touch at (10,10) moves focus to the first tab and makes that tab focusable in
		// touch mode.
		main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(main.mFirstTabButton.isFocused());
		assertTrue(main.mFirstTabButton.isFocusableInTouchMode());
	}

	@Test
	public void pauseResumeStopKeepTheAppAndTerminateSavesSettings() throws Exception {
		PandaMain main = MainStage.start();
		main.onPause();
		// the app's task is on top (Robolectric lists no other task): no exit
		assertTrue(org.cocos2d.nodes.b.h().d());
		main.onResume();
		assertFalse(org.cocos2d.nodes.b.h().d());
		main.onStop();
		// Stopping does not tear the stage down: it stays ready.
		assertTrue(LayerMain.isReady);

		PandaApp.getGameManager().setUmid("16");
		// onTerminate saves the umid set just before into the package-named preferences.
		PandaApp.from(main).onTerminate();
		assertEquals("16", main.getSharedPreferences(main.getPackageName(), 0).getString("umid", null));
	}
}
