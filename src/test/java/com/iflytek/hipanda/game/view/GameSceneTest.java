package com.iflytek.hipanda.game.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.PandaApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The stage's score timer: the score goes up to the servers every two minutes; the play-time reminder. */
@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {

	@Test
	public void playingPastTheLimitUploadsTheScoreAndRemindsToRest() throws Exception {
		// a returning child, logged in, with a one-minute play limit and a score not sent yet
		PandaApp.getGameManager().setUid("u-rest");
		// A one-minute limit, so the reminder shows within the three minutes run below.
		PandaApp.getGameManager().setPlayTime(1);
		// The upload checked below is 42, 10 more than the 32 added here.
		PandaApp.getGameInfo().addScore(32);
		MainStage.start();
		// Three minutes of stage time cover the two-minute upload tick and the one-minute limit.
		for (int t = 0; t < 180; t++) { // three minutes
			MainStage.run(1000);
			Thread.sleep(5);
		}

		String sent = "";
		// Poll the server's copy for up to 30 s, since the upload is answered on a worker thread.
		for (long end = System.currentTimeMillis() + 30000; !sent.contains("\"score\":\"42\"")
				&& System.currentTimeMillis() < end; Thread.sleep(100)) {
			try (InputStream in = new URL("http://games.example/service/scoredown.vc?uid=u-rest").openStream()) {
				sent = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		assertTrue(sent, sent.contains("\"score\":\"42\""));
		AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(reminder.isShowing());
		assertEquals("你已经和熊宝玩了1分钟了，该休息下了", shadowOf(reminder).getMessage().toString());
	}
}
