package com.iflytek.television.hipanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.game.view.SpeakDialogView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: PandaApp, then PandaMain through the loading screen to the main stage.
 * The servers' stand-in runs in-process as the JVM's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class PandaMainStartTest {

	@Test
	public void startsThroughLoadingToMainStage() throws Exception {
		// start has already waited for isReady; the checks below cover what readiness brings.
		PandaMain main = MainStage.start();

		assertTrue("stage ready", LayerMain.isReady);
		// Once the stage is ready, the loading view is hidden with GONE.
		assertEquals(View.GONE, main.loadView.getVisibility());
		assertNotNull(GameScene.getScene().getMainLayer());
		assertNotNull(Panda.getPanda());
		assertTrue(main.findViewById(R.id.everyday).isFocusable());
		// the welcome: the speak-tips dialog, and the game layer inflated over the stage
		assertTrue(ShadowDialog.getLatestDialog() instanceof SpeakDialogView);
		assertNotNull(main.findViewById(R.id.diagram_sourceitemgridview));
		assertFalse(main.isFinishing());
	}
}
