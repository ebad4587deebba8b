package com.iflytek.television.hipanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.game.view.SpeakDialogView;
import com.iflytek.hipanda.server.PandaServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start: PandaApp, then PandaMain through the loading screen to the main stage.
 * The servers' stand-in runs in-process as the JVM's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class PandaMainStartTest {

	@BeforeClass
	public static void startServers() throws Exception {
		PandaServers.startAsProxy();
	}

	/** Runs the main looper's clock in steps while the load thread works, until the stage is ready. */
	static void runUntilReady(long maxMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + maxMillis;
		while (!LayerMain.isReady && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	@Test
	public void startsThroughLoadingToMainStage() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// a returning child: the first-run help has been seen
		app.getSharedPreferences("TalkingPanda", 0).edit().putBoolean("firstnotify", false).commit();

		ActivityController<PandaMain> controller = Robolectric.buildActivity(PandaMain.class).setup();
		PandaMain main = controller.get();
		assertNotNull(main.loadView);

		runUntilReady(60000);

		assertTrue("stage ready", LayerMain.isReady);
		assertEquals(View.GONE, main.loadView.getVisibility());
		GameScene scene = GameScene.getScene();
		assertNotNull(scene.getMainLayer());
		assertNotNull(Panda.getPanda());
		View everyday = main.findViewById(R.id.everyday);
		assertTrue(everyday.isFocusable());
		// the welcome: the speak-tips dialog, and the game layer inflated over the stage
		assertTrue(ShadowDialog.getLatestDialog() instanceof SpeakDialogView);
		assertNotNull(main.findViewById(R.id.diagram_sourceitemgridview));
		assertFalse(main.isFinishing());
	}
}
