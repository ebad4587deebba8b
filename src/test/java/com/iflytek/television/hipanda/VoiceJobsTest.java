package com.iflytek.television.hipanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.component.Talker;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.game.view.TextPopup;
import com.iflytek.hipanda.server.PandaServers;
import com.iflytek.speech.f;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Talking to the panda (talk button, Xiri voice key) and the Xiri commands that open a subject. */
@RunWith(RobolectricTestRunner.class)
public class VoiceJobsTest {

	@Before
	public void sounds() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private static String bubble(boolean left) {
		TextPopup pop = GameScene.getScene().getTouchLayer().getTextPop(left);
		return ReflectionHelpers.getField(pop, "mText");
	}

	/** Runs the clock through the talk tip until the recogniser listens. */
	private static boolean listening() throws InterruptedException {
		for (int i = 0; i < 100 && Talker.getState() != Talker.TalkingState.Recording; i++) {
			SubjectJobsTest.settle(100);
		}
		return Talker.getState() == Talker.TalkingState.Recording;
	}

	/** Runs the clock in short steps until the talker is free again; tells whether the panda ran the action. */
	private static boolean roundRuns(int action) throws InterruptedException {
		boolean ran = false;
		for (int t = 0; t < 6000; t += 20) {
			MainStage.run(20);
			ran |= Panda.getPanda().getCurAction() == action;
			if (t % 200 == 0) {
				Thread.sleep(10);
			}
		}
		return ran;
	}

	@Test
	public void talkButtonRunsARecognitionRound() throws Exception {
		PandaMain main = MainStage.start();
		f.say("跳个舞！");
		main.findViewById(R.id.btn_start_main).performClick();
		assertTrue(listening());

		// the chat phrase is answered by its panda action (13), then the talker is free again
		assertTrue(roundRuns(13));
		assertEquals(Talker.TalkingState.Free, Talker.getState());
	}

	@Test
	public void talkButtonAfterTheVoiceKeyRunsItsOwnRound() throws Exception {
		PandaMain main = MainStage.start();
		f.say("熊猫吃竹子吗？");
		main.sendBroadcast(new Intent("com.iflytek.xiri2.voicekey.START"));
		assertTrue(listening());
		main.sendBroadcast(new Intent("com.iflytek.xiri2.voicekey.UP"));
		SubjectJobsTest.settle(3000);

		f.say("大象的鼻子为什么长？");
		main.findViewById(R.id.btn_start_main).performClick();
		assertTrue(listening());
		SubjectJobsTest.settle(3000);
		assertEquals("熊宝听到你说：大象的鼻子为什么长？", bubble(false));
	}

	@Test
	public void xiriVoiceKeyStartsAndStopsListening() throws Exception {
		PandaMain main = MainStage.start();
		f.say("讲个故事吧");

		main.sendBroadcast(new Intent("com.iflytek.xiri2.voicekey.START"));
		assertTrue(listening());
		assertFalse(Talker.offlineMode);

		main.sendBroadcast(new Intent("com.iflytek.xiri2.voicekey.UP"));
		SubjectJobsTest.settle(3000);
		assertTrue(Talker.offlineMode);
		assertEquals("熊宝听到你说：讲个故事吧", bubble(false));
	}

	@Test
	public void commandLaunchOpensTheSubject() throws Exception {
		PandaServers.startAsProxy();
		LayerMain.isReady = false;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PandaMain.class).putExtra("type", "music");
		PandaMain main = Robolectric.buildActivity(PandaMain.class, intent).setup().get();
		long end = System.currentTimeMillis() + 60000;
		while (!LayerMain.isReady && System.currentTimeMillis() < end) {
			SubjectJobsTest.settle(100);
		}

		// isReady comes only from the subject's entry when a command started the program
		assertTrue(LayerMain.isReady);
		assertEquals(10, main.getSubjectTag());
		assertEquals(View.VISIBLE, main.mBottomLayout.getVisibility());
	}
}
