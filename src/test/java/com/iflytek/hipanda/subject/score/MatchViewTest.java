package com.iflytek.hipanda.subject.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.iflytek.hipanda.game.data.Question.QuestionState;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;
import com.iflytek.television.hipanda.SubjectScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The challenge quiz, started from the story panel's control bar ("next level"), as the stage joins it. */
@RunWith(RobolectricTestRunner.class)
public class MatchViewTest {

	private PandaMain main;

	/** Main stage, story panel, then the "next challenge" button: level 1 of the story quiz. */
	private MatchView startMatch() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		main = MainStage.start();
		main.onClick(main.findViewById(R.id.story));
		MainStage.run(5000);
		// a BACK in an earlier test leaves the stage's static flag set
		LayerMain.isBack = false;
		View next = new View(main);
		next.setId(2131362008);
		main.onClick(next);
		// the questions come from the stand-in server on a worker thread
		for (int i = 0; i < 300 && (SubjectScene.matchView.mLevelInfo == null
				|| SubjectScene.matchView.mLevelInfo.getCurIndex() != 0); i++) {
			MainStage.run(100);
			Thread.sleep(50);
		}
		MainStage.run(3000);
		return SubjectScene.matchView;
	}

	@Test
	public void asksTheLevelsQuestionsAndShowsTheResult() throws Exception {
		MatchView match = startMatch();
		SubjectScene scene = GameScene.getScene().getMainLayer().getSubjectScene();

		// the stand-in has two story questions on level 1; the first is being asked
		assertTrue(MatchView.isChallengeing);
		assertEquals(1, match.mLevelInfo.getLevel());
		assertEquals(2, match.mLevelInfo.getQuestionsSize());
		assertEquals(0, match.mLevelInfo.getCurIndex());
		// the child's answers, as the talker reports them to the match
		MatchQuestionListener talker = new MatchQuestionListener(match);
		talker.onComplete(QuestionState.right);
		MainStage.run(2000);
		assertEquals(1, match.mLevelInfo.getCurIndex());
		talker.onComplete(QuestionState.wrong);
		MainStage.run(5000);

		// one of two right: no star; the result screen and the replay/next/exit bar
		assertEquals(0, match.mLevelInfo.getStarNum());
		assertNotNull(scene.getChildByTag(SubjectScene.CONGRATULATION_VIEW));
		assertEquals(View.VISIBLE, main.mControlBar.getVisibility());
	}

	@Test
	public void panelChallengeButtonStartsAnExistingLevel() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		main = MainStage.start();
		main.onClick(main.findViewById(R.id.story));
		MainStage.run(5000);
		main.onClick(main.findViewById(2131361984)); // the story panel's challenge button: a random level
		for (int i = 0; i < 300 && (SubjectScene.matchView == null || SubjectScene.matchView.mLevelInfo == null
				|| SubjectScene.matchView.mLevelInfo.getQuestionsSize() == 0); i++) {
			MainStage.run(100);
			Thread.sleep(50);
		}
		int level = SubjectScene.matchView.mLevelInfo.getLevel();
		assertTrue("level " + level, level >= 1 && level <= PandaApp.getMusicManager().getTotalLevel(2));
		assertTrue(SubjectScene.matchView.mLevelInfo.getQuestionsSize() > 0);
	}

	@Test
	public void backQuitsTheMatch() throws Exception {
		MatchView match = startMatch();
		assertNotNull(match.getChildByTag(SubjectScene.TAG_SUBBACK_CHALLENGE));

		org.cocos2d.nodes.b.h().a(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		MainStage.run(1000);

		assertFalse(MatchView.isChallengeing);
		assertNull(match.getParent());
		assertNull(match.getChildByTag(SubjectScene.TAG_SUBBACK_CHALLENGE));
	}
}
