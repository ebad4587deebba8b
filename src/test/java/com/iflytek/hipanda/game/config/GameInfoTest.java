package com.iflytek.hipanda.game.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.iflytek.hipanda.game.Wait;
import com.iflytek.hipanda.server.PandaServers;
import com.iflytek.hipanda.subject.score.MatchViewTest;
import com.iflytek.hipanda.subject.score.ScoreRuler;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Score, coins and levels: kept locally, uploaded, downloaded, level totals and PK rank from games.example. */
@RunWith(RobolectricTestRunner.class)
public class GameInfoTest {

	private GameInfo info;

	@Before
	public void setUp() throws Exception {
		PandaServers.startAsProxy();
		RuntimeEnvironment.getApplication();
		info = PandaApp.getGameInfo();
	}

	/**
	 * Calls ScoreRuler's handler directly on the calling thread, with no looper in between.
	 */
	private static void send(int what, int arg1) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		ScoreRuler.getInstance().handleMessage(msg);
	}

	@Test
	public void scoreCoinsAndLevelsSurviveARestart() throws Exception {
		MatchViewTest.challenge(R.id.story, 2131361984);
		int score = info.getScore();
		MatchViewTest.answerAll(); // three stars: +9 score, +9 coins; the story level passed
		info.spendCoin(100); // never below zero
		info.save();
		// A new GameInfo holds only what save() wrote, so every assertion below checks
		// persistence.
		GameInfo next = new GameInfo(RuntimeEnvironment.getApplication());
		assertEquals(score + 9, next.getScore());
		assertEquals(0, next.getCoin());
		// Index 2 holds the story level passed above; index 1 is untouched.
		assertEquals(1, next.getLevel(2));
		assertEquals(0, next.getLevel(1));
		assertEquals(2, next.getTotalLevel(3));
		assertTrue("the new score is still to be uploaded", next.newScore);
	}

	@Test
	public void uploadedScoreAndAvatarComeBackAfterLogin() throws Exception {
		PandaApp.getGameManager().setUid("u-upload");
		info.addScore(5);
		info.addCoin(2);
		info.level1004 = 3;
		info.newPhoto = true;
		// Upload; both flags clear only once the server has taken the score and the photo.
		send(4097, 0);
		Wait.until(() -> !info.newScore && !info.newPhoto);
		assertFalse(info.newScore || info.newPhoto);

		// Everything is zeroed locally, so the values below can only come from the download.
		info.reset();
		send(4098, 0); // download after login, plus the login bonus of 10
		Wait.until(() -> info.getScore() > 0);
		assertEquals(25, info.getScore());
		assertEquals(22, info.getCoin());
		// level1004, set to 3 before the upload, comes back as level 3.
		assertEquals(3, info.getLevel(3));
	}

	@Test
	public void levelTotalsAndPkRankComeFromTheServer() throws Exception {
		info.level1004 = 2;
		PandaApp.preloadSounds(); // level totals, PK of poetry and story
		send(4099, 3); // PK of math, after a level
		// Each count stays 0 until its PK answer arrives, so waiting on all three covers the
		// preloaded requests and the math one.
		Wait.until(() -> info.getTotalLevel(1) == 2 && info.pack1004Count > 0 && info.pack1003Count > 0
				&& info.pack1002Count > 0);
		assertEquals(2, info.getTotalLevel(2));
		assertEquals(2, info.getTotalLevel(3));
		// level 2 and score 10 surpass at least 2*10+1 players; level 0 at least 1
		assertTrue(info.pack1004Count >= 21 && info.pack1002Count >= 1);
	}
}
