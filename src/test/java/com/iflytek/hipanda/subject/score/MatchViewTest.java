package com.iflytek.hipanda.subject.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.iflytek.hipanda.component.Talker;
import com.iflytek.hipanda.game.config.GameInfo;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.TextPopup;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.speech.f;
import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;
import com.iflytek.television.hipanda.SubjectScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** The challenge quiz, played as a child does: the panel's challenge button, the TV's voice key, the words said. */
@RunWith(RobolectricTestRunner.class)
public class MatchViewTest {

	/** Runs the clock (the questions come from the stand-in servers on a worker thread) until done, at most 60 s. */
	static void until(Callable<Boolean> done) throws Exception {
		// At most 60 s. On timeout it returns and the asserts that follow fail.
		long end = System.currentTimeMillis() + 60000;
		while (!done.call() && System.currentTimeMillis() < end) {
			MainStage.run(100);
			Thread.sleep(10);
		}
	}

	/** Main stage, the subject's tab, its panel's challenge button: the intro and the first question are read. */
	public static PandaMain challenge(int tab, int button) throws Exception {
		// Every clip lasts 500 ms of clock, so speech and sounds end without real media.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		PandaMain main = MainStage.start();
		main.onClick(main.findViewById(tab));
		// Five seconds for the subject panel to come up before its button is pressed.
		MainStage.run(5000);
		main.onClick(main.findViewById(button));
		// The intro being spoken shows the challenge has started.
		until(() -> Talker.isSpeaking);
		return main;
	}

	/** The voice key after the question, the words, the key's release: until the next question or the level's end. */
	static void answer(String words) throws Exception {
		// The words are set before the voice key goes down, so they are what that recording
		// yields.
		f.say(words);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.iflytek.xiri2.voicekey.START"));
		// The key is released only after recording has begun.
		until(() -> Talker.getState() == Talker.TalkingState.Recording);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.iflytek.xiri2.voicekey.UP"));
		// Any of three things ends an answer: the next question is read, the challenge stops, or
		// the result shows.
		until(() -> Talker.isSpeaking || !MatchView.isChallengeing || result() != null);
	}

	/** Answers every question of the level right. */
	public static void answerAll() throws Exception {
		// Stops on the result screen, or if the challenge ends early.
		while (result() == null && MatchView.isChallengeing) {
			answer(SubjectScene.matchView.mLevelInfo.getCurQuestion().getAnswer());
		}
	}

	private static Object result() {
		return GameScene.getScene().getMainLayer().getSubjectScene().getChildByTag(SubjectScene.CONGRATULATION_VIEW);
	}

	@Test
	public void storyLevelAnsweredRightGivesThreeStarsScoreCoinsAndAPassedLevel() throws Exception {
		PandaMain main = challenge(R.id.story, 2131361984);
		GameInfo info = PandaApp.getGameInfo();
		int score = info.getScore();
		int coins = info.getCoin();
		int level = SubjectScene.matchView.mLevelInfo.getLevel();
		// Level numbers start at 1 and never exceed subject 2's total.
		assertTrue("level " + level, level >= 1 && level <= info.getTotalLevel(2));

		answerAll();

		// the result screen speaks its tip, then a sound for each star that flies in
		assertNotNull(result());
		assertEquals(3, SubjectScene.matchView.mLevelInfo.getStarNum());
		assertEquals(lePlayer.PlayState.Playing, ((lePlayer) ReflectionHelpers.getField(result(), "mPlayerTip")).getState());
		lePlayer star = ReflectionHelpers.getField(result(), "mPlayerStar");
		until(() -> star.getState() == lePlayer.PlayState.Playing);
		assertEquals(lePlayer.PlayState.Playing, star.getState());
		assertEquals(View.VISIBLE, main.mControlBar.getVisibility());
		// Three stars bring 9 score and 9 coins.
		assertEquals(score + 9, info.getScore());
		assertEquals(coins + 9, info.getCoin());
		// Subject 2 now counts one passed level.
		assertEquals(1, info.getLevel(2));
		// the PK request after the level says level 1: the stand-in counts ten players a level
		until(() -> info.pack1003Count >= 10);
		assertTrue("surpassed " + info.pack1003Count, info.pack1003Count >= 10);
	}

	@Test
	public void poetryLevelEndingWrongGivesNoStar() throws Exception {
		PandaMain main = challenge(R.id.poetry, 2131361991);
		GameInfo info = PandaApp.getGameInfo();
		int score = info.getScore();
		int coins = info.getCoin();

		// right answers, then a wrong one to the last question: at most half right
		while (SubjectScene.matchView.mLevelInfo.getCurIndex() < SubjectScene.matchView.mLevelInfo.getQuestionsSize() - 1) {
			answer(SubjectScene.matchView.mLevelInfo.getCurQuestion().getAnswer());
		}
		answer("我不知道");

		assertNotNull(result());
		assertEquals(0, SubjectScene.matchView.mLevelInfo.getStarNum());
		assertEquals(View.VISIBLE, main.mControlBar.getVisibility());
		assertEquals(score, info.getScore());
		assertEquals(coins, info.getCoin());
		// Subject 1 still has no passed level.
		assertEquals(0, info.getLevel(1));
	}

	@Test
	public void nothingSaidEndsTheChallengeWithTheRecognitionHint() throws Exception {
		PandaMain main = challenge(R.id.story, 2131361984);
		MatchView match = SubjectScene.matchView;

		// Null means nothing was said at all.
		answer(null);

		assertFalse(MatchView.isChallengeing);
		assertNull(match.getParent());
		TextPopup pop = GameScene.getScene().getTouchLayer().getTextPop(false);
		assertEquals(main.getResources().getStringArray(R.array.talker_rec_err)[0],
				ReflectionHelpers.getField(pop, "mText"));
	}

	@Test
	public void backQuitsTheMatch() throws Exception {
		challenge(R.id.story, 2131361984);
		MatchView match = SubjectScene.matchView;
		assertNotNull(match.getChildByTag(SubjectScene.TAG_SUBBACK_CHALLENGE));

		org.cocos2d.nodes.b.h().a(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// One second of clock lets the quit take effect.
		MainStage.run(1000);

		assertFalse(MatchView.isChallengeing);
		assertNull(match.getParent());
		assertNull(match.getChildByTag(SubjectScene.TAG_SUBBACK_CHALLENGE));
	}
}
