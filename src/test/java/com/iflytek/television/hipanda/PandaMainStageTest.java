package com.iflytek.television.hipanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.util.media.lePlayer;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Main-stage services: tab focus hints (25), touch refocus (36), lifecycle (33, 34, 35), the screenshot button. */
@RunWith(RobolectricTestRunner.class)
public class PandaMainStageTest {

	@Test
	public void focusedTabSpeaksItsUsageHint() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		PandaMain main = MainStage.start();
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		main.mSecondTabButton.requestFocus();
		MainStage.run(100);
		lePlayer player = main.mGameScene.getMainLayer().mMainPlayer;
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
		assertTrue(LayerMain.isReady);

		PandaApp.getGameManager().setUmid("16");
		PandaApp.from(main).onTerminate();
		assertEquals("16", main.getSharedPreferences(main.getPackageName(), 0).getString("umid", null));
	}

	@Test
	public void shotButtonSavesThePictureAndAsksForItsMediaScan() throws Exception {
		PandaMain main = MainStage.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		org.cocos2d.types.e size = org.cocos2d.nodes.b.h().i();
		// the camera button at the top left of the stage
		main.mGlSurfaceView.dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, size.a * 0.102f, size.b * 0.05f, 0));
		MainStage.run(100);
		List<Intent> sent = Shadows.shadowOf(main.getApplication()).getBroadcastIntents();
		Intent scan = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertTrue(new File(scan.getData().getPath()).isFile());
	}
}
