/*
 * Loads the level 1 questions of play list 2, answers them and checks the stars, then that the
 * best star count survives a play-list reset. It then waits for the app's random question and
 * checks the recognition parameter built from it.
 */
package com.iflytek.hipanda.game.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.hipanda.game.Wait;
import com.iflytek.hipanda.game.data.GameController;
import com.iflytek.hipanda.game.data.LevelInfo;
import com.iflytek.hipanda.game.data.Question;
import com.iflytek.hipanda.server.PandaServers;
import com.iflytek.television.hipanda.PandaApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Challenge questions per level and the random chat question, from the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuizProcTest {

	private PandaApp app;

	@Before
	public void setUp() throws Exception {
		PandaServers.startAsProxy();
		app = (PandaApp) RuntimeEnvironment.getApplication();
	}

	@Test
	public void levelQuestionsGiveStarsThatAreKeptAcrossRuns() throws Exception {
		GameLevelProc quiz = app.getPlayList(2).getSource();
		// Level 1 is loaded first; requestPage(1) below fills its questions.
		LevelInfo level = quiz.getLevelInfoList().loadLevelInfo(1);
		quiz.requestPage(1);
		Wait.until(quiz::isSynced);
		assertEquals(2, level.getQuestions().size());
		// nextQuestion moves on and returns false once none remain: true, true, then false for two
		// questions.
		assertTrue(level.nextQuestion());
		assertEquals("龟兔赛跑谁赢了", level.getCurQuestion().getQuestion());
		level.getCurQuestion().setQuestionState(Question.QuestionState.right);
		assertTrue(level.nextQuestion());
		level.getCurQuestion().setQuestionState(Question.QuestionState.wrong);
		assertFalse(level.nextQuestion());
		// One right of two is 50%, under 60%, so no star.
		assertEquals(0, level.getStarNum()); // half right: under 60%
		level.setStarNum(2);

		// After the reset, a new GameController reads level 1 back, and getMaxStarNum returns the
		// 2 set above.
		app.resetPlayLists();
		LevelInfo kept = new GameController(app, 2).getSource().getLevelInfoList().getLevelInfo(1);
		assertEquals(2, kept.getMaxStarNum());
	}

	@Test
	public void randomQuestionAddsItsQuestionAndAnswerToTheRecognition() throws Exception {
		assertNull(app.getQuestion()); // none yet: fetched now
		Question[] q = new Question[1];
		// The first getQuestion call returned null and started the fetch; the loop keeps the first
		// non-null answer in q[0].
		Wait.until(() -> (q[0] = app.getQuestion()) != null);
		assertTrue(q[0].isValid());
		// The question and the answer are each URL-encoded as UTF-8 and written as
		// ,question=…,answer=…, with a leading comma.
		assertEquals(",question=" + java.net.URLEncoder.encode(q[0].getQuestion(), "UTF-8") + ",answer="
				+ java.net.URLEncoder.encode(q[0].getAnswer(), "UTF-8"), q[0].getMscParam());
		assertEquals("1", q[0].getQesPlayItem().getType()); // no qid: spoken by TTS
	}
}
