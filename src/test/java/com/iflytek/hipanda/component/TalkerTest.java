/*
 * Robolectric tests of the panda's talk round on a freshly started main stage. Each test starts
 * talking with the talk button or with voice-key broadcasts and advances the looper clock through
 * MainStage.run. It then checks the talker state, the bubble texts and the item handed to the main
 * player. bubble and playing read private fields by reflection, so renaming mText or playItem
 * breaks them only at run time.
 */
package com.iflytek.hipanda.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.TextPopup;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.speech.f;
import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.PandaMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/** The talk round: the talk button or the TV voice key, the recogniser stand-in, the panda's answer. */
@RunWith(RobolectricTestRunner.class)
public class TalkerTest {
	private PandaMain main;

	@Before
	public void mainStage() throws Exception {
		// every sound (tone, prompts) lasts half a second on the looper's clock
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// A new main stage for every test; the scene is then reached through the static
		// GameScene.getScene().
		main = MainStage.start();
	}

	/** Text of the panda's left (answer) or right bubble. */
	static String bubble(boolean left) throws Exception {
		// getDeclaredField finds only fields declared on TextPopup itself, not inherited ones.
		Field text = TextPopup.class.getDeclaredField("mText");
		text.setAccessible(true);
		return (String) text.get(GameScene.getScene().getTouchLayer().getTextPop(left));
	}

	/** Says the words on the talk button, then runs the clock until the round is over (or 5 s). */
	private void talk(String words, java.util.function.BooleanSupplier done) {
		f.say(words);
		main.onClick(main.findViewById(2131361965));
		// Steps 20 ms at a time and stops as soon as done holds. After 5000 ms it returns anyway,
		// and the asserts then report whatever state was reached.
		for (int t = 0; t < 5000 && !done.getAsBoolean(); t += 20) {
			MainStage.run(20);
		}
	}

	/** The item the main player was last given. */
	static ResultItem playing() throws Exception {
		// playItem is private in lePlayer. It keeps the last item the main player was given, even
		// after that item finishes.
		Field item = lePlayer.class.getDeclaredField("playItem");
		item.setAccessible(true);
		return (ResultItem) item.get(GameScene.getScene().getMainLayer().getMainPlayer());
	}

	@Test
	public void chatPhraseIsAnsweredWithAReplySound() throws Exception {
		// The round counts as over once the talker is back to Free.
		talk("你叫什么名字？", () -> Talker.getState() == Talker.TalkingState.Free);
		assertEquals("aaudio/chat_reply.mp3", playing().getDownloadUrl());
		// The talker is Free while the 500 ms reply is still Playing, so the round ends before the
		// sound does.
		assertEquals(lePlayer.PlayState.Playing, GameScene.getScene().getMainLayer().getMainPlayer().getState());
	}

	@Test
	public void dialogAnswerWithKeywordOffersTeachMe() throws Exception {
		talk("我不知道", () -> Talker.getState() == Talker.TalkingState.Free);
		// The left bubble is the answer: the prefix with the heard words, followed by a resource
		// string.
		assertEquals("熊宝听到你说：我不知道" + main.getString(2131230945), bubble(true));
		assertEquals("1", playing().getType()); // spoken by the TTS
	}

	@Test
	public void nothingHeardGivesTheRecognitionError() throws Exception {
		// With null passed, the right bubble must show the first of the recognition-error strings.
		talk(null, () -> Talker.getState() == Talker.TalkingState.Free);
		assertEquals(main.getResources().getStringArray(com.iflytek.television.hipanda.R.array.talker_rec_err)[0],
				bubble(false));
		assertEquals(Talker.TalkingState.Free, Talker.getState());
	}

	@Test
	public void voiceKeyStartsAndUpEndsTheRecording() throws Exception {
		f.say("我想听故事呀");
		// START begins the round. 800 ms takes the clock past the 500 ms tone, so recording has
		// started by then.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.iflytek.xiri2.voicekey.START"));
		MainStage.run(600 + 200);
		assertEquals(Talker.TalkingState.Recording, Talker.getState());
		// UP moves the talker from Recording to WaitingResult within 10 ms; 400 ms more brings the
		// heard text into the left bubble.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.iflytek.xiri2.voicekey.UP"));
		MainStage.run(10);
		assertEquals(Talker.TalkingState.WaitingResult, Talker.getState());
		MainStage.run(400);
		assertEquals("熊宝听到你说：我想听故事呀", bubble(true));
	}

	@Test
	public void voiceKeyReleasedDuringTheToneAbortsTheTalk() throws Exception {
		// START, then UP 100 ms later while the 500 ms tone is still playing.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.iflytek.xiri2.voicekey.START"));
		MainStage.run(100);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.iflytek.xiri2.voicekey.UP"));
		MainStage.run(500);
		// Releasing early leaves the timeout text in the right bubble and the talker Free.
		assertEquals(main.getString(com.iflytek.television.hipanda.R.string.talker_timeout), bubble(false));
		assertEquals(Talker.TalkingState.Free, Talker.getState());
	}

	@Test
	public void everydayTabWithoutNetworkPlaysAnOfflineHint() throws Exception {
		// With null active network info, the app sees no connection.
		org.robolectric.Shadows.shadowOf(main.getSystemService(android.net.ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		main.findViewById(com.iflytek.television.hipanda.R.id.everyday).performClick();
		// 3000 ms of clock gives time for the hint text and the hint sound to appear.
		MainStage.run(3000);
		assertEquals(main.getResources().getStringArray(com.iflytek.television.hipanda.R.array.talker_systype_err)[0],
				bubble(false));
		assertEquals("aaudio/talker_systype_err.mp3", playing().getDownloadUrl());
		// the daily list is not started
		assertEquals(lePlayer.PlayState.Free,
				GameScene.getScene().getMainLayer().getSubjectScene().mPlayControl.getPlayState());
	}
}
