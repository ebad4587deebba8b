package com.iflytek.television.hipanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.TextPopup;
import com.iflytek.hipanda.util.media.lePlayer.PlayState;
import com.mobclick.android.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The stage's subject jobs: the tabs open a SubjectScene, its panel buttons, the catalogue, the challenge, BACK. */
@RunWith(RobolectricTestRunner.class)
public class SubjectJobsTest {

	private PandaMain main;

	@Before
	public void setUp() throws Exception {
		// every sound (asset intro, downloaded item) plays for ten seconds on the host's media player
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		main = MainStage.start();
	}

	private SubjectScene openTab(int tabId) {
		main.findViewById(tabId).performClick();
		MainStage.run(3000);
		return GameScene.getScene().getMainLayer().getSubjectScene();
	}

	/** Runs the clock while the scene's own threads (which sleep ~200 ms of real time) finish. */
	static void settle(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			MainStage.run(100);
			Thread.sleep(30);
		}
	}

	private static String bubble(boolean left) {
		TextPopup pop = GameScene.getScene().getTouchLayer().getTextPop(left);
		return ReflectionHelpers.getField(pop, "mText");
	}

	@Test
	public void contentIsSyncedAtFirstActivation() {
		PandaApp app = PandaApp.from(main);
		assertFalse("pending load consumed", app.isPending());
		// the question set came from the servers' stand-in
		assertTrue(app.getPlayList(-1).getSource().hasItems());
	}

	@Test
	public void poetryTabSpeaksIntroThenPlaysDefaultList() {
		SubjectScene scene = openTab(R.id.poetry);
		MainStage.run(10000); // the intro

		assertEquals(1, main.getSubjectTag());
		assertEquals(View.VISIBLE, main.mOverlayLayout.getVisibility());
		assertTrue(SubjectScene.isSubjectSceneReady);
		// the built-in list for the age (10 poems), then the first one plays after the intro
		assertEquals(10, scene.mPlayControl.getItemCount());
		PlayState state = scene.mPlayControl.getPlayState();
		assertTrue(state.toString(), state == PlayState.Playing || state == PlayState.Buffering);
		assertEquals(scene.mPlayControl.getCurrentItem().getText(), bubble(false));
	}

	@Test
	public void everydayTabPlaysTheDailyPosts() {
		SubjectScene scene = openTab(R.id.everyday);

		assertEquals(11, main.getSubjectTag());
		assertEquals(View.VISIBLE, main.mRightLayout.getVisibility());
		// the daily posts fetched at activation are the playlist, and the first one plays
		assertEquals(2, PandaApp.from(main).getProfile().getPosts().size());
		assertEquals(2, scene.mPlayControl.getItemCount());
		assertEquals(0, scene.mPlayControl.getCurrentIndex());
		assertTrue(scene.mPlayControl.getPlayState() != PlayState.Free);
	}

	@Test
	public void panelButtonsStepThroughTheList() {
		SubjectScene scene = openTab(R.id.story);
		int first = scene.mPlayControl.getCurrentIndex();

		main.findViewById(R.id.SourceLeft2).performClick(); // next
		MainStage.run(1000);
		assertEquals(first + 1, scene.mPlayControl.getCurrentIndex());
		main.findViewById(R.id.SourcePrevious2).performClick(); // previous
		MainStage.run(1000);
		assertEquals(first, scene.mPlayControl.getCurrentIndex());
	}

	@Test
	public void listButtonOpensTheCatalogue() {
		SubjectScene scene = openTab(R.id.music);
		MobclickAgent.events.clear();

		main.findViewById(R.id.SourceSelect1).performClick();
		MainStage.run(1000);

		assertEquals(View.VISIBLE, scene.mSourceGrid.getVisibility());
		assertTrue(MobclickAgent.events.toString(), MobclickAgent.events.contains("clk_playlist_open_music"));
		assertFalse(main.findViewById(R.id.SourcePrevious1).isFocusable());
	}

	@Test
	public void backLeavesTheSubject() throws Exception {
		openTab(R.id.story);

		main.onBackPressed();
		settle(2000);

		assertEquals(-1, main.getSubjectTag());
		assertEquals(View.VISIBLE, main.mTopLayout.getVisibility());
		assertEquals(View.GONE, main.mLeftLayout.getVisibility());
	}
}
