package com.iflytek.hipanda.subject.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.iflytek.hipanda.game.config.GameInfo;
import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.PandaApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Score and coin rules, by the messages their senders hand to the ruler. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulerTest {

	private static Message msg(int what, int arg1) {
		Message m = new Message();
		m.what = what;
		m.arg1 = arg1;
		return m;
	}

	@Test
	public void loginAndDailyVisitsAddScoreAndCoinsAndCrossLevels() throws Exception {
		MainStage.start();
		GameInfo info = PandaApp.getGameInfo();
		// Sets the score to exactly 355, whatever it was before.
		info.addScore(355 - info.getScore());
		int coins = info.getCoin();
		// Cleared so the log check below sees only what this message produced.
		ShadowLog.clear();

		// login: +10 score and coins; 355 -> 365 passes the 360 threshold: the second level-up animation
		ScoreRuler.getInstance().handleMessage(msg(1, 0));
		assertEquals(365, info.getScore());
		assertEquals(coins + 10, info.getCoin());
		assertTrue(ShadowLog.getLogsForTag("Panda").stream().anyMatch(l -> l.msg.endsWith("newid 46")));

		// daily visits count at most 3; the answer gives 1 score, 2 coins
		ScoreRuler.getInstance().handleMessage(msg(6, 5));
		ScoreRuler.getInstance().handleMessage(msg(8, 0));
		// 365 plus 3 for visits plus 1 for the answer gives 369. Coins go up by 10 + 3 + 2 = 15.
		assertEquals(369, info.getScore());
		assertEquals(coins + 15, info.getCoin());
		assertEquals("3", ScoreSystemManage.starString(info.getScore()));
		// 720 is the next level threshold above 369.
		assertEquals(720, ScoreSystemManage.roundUpToLevel(info.getScore()));
	}
}
