/*
 * Drives voice search on the started main stage and checks the list it brings up. The search
 * helper starts the stage, gives a sentence holding two song titles, clicks a view and waits up to
 * 6 s for the search list to show. Each test then either picks a row or presses BACK.
 */
package com.iflytek.hipanda.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.speech.f;
import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.PandaMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Voice search on the main stage: the found items are listed; picking one opens its subject; BACK closes the list
 * and gives the stage back its touch. */
@RunWith(RobolectricTestRunner.class)
public class SearchItemViewTest {

	/**
	 * Set by search(), so the BACK test presses BACK on the same activity the list opened in.
	 */
	private PandaMain main;

	private LayerMain search() throws Exception {
		// Media reported as 500 ms long keeps any playback short while the tests wait.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		main = MainStage.start();
		LayerMain layer = GameScene.getScene().getMainLayer();
		f.say("我想听两只老虎和小星星");
		main.onClick(main.findViewById(2131361965));
		// settle polls until the list shows or 6000 ms pass; the assert below is what makes a
		// timeout fail the test.
		CatalogueTest.settle(() -> layer.mSearchView.getVisibility() == View.VISIBLE, 6000);
		assertEquals(View.VISIBLE, layer.mSearchView.getVisibility());
		return layer;
	}

	@Test
	public void spokenTitlesAreListedAndThePickedOnePlays() throws Exception {
		LayerMain layer = search();
		// Two titles in the sentence give two rows; index 1 is the second title.
		assertEquals(2, layer.mSearchView.listView.getCount());
		layer.mSearchView.listView.performItemClick(null, 1, 1); // 小星星
		MainStage.run(1000);
		assertEquals(View.INVISIBLE, layer.mSearchView.getVisibility());
		assertTrue(layer.getSubjectSceneVisible());
		assertEquals(10, layer.getSubjectTag()); // the picked song's subject: music
	}

	@Test
	public void backClosesTheListAndGivesTheStageBackItsTouch() throws Exception {
		LayerMain layer = search();
		// While the list is open the layer takes no touches.
		assertFalse(layer.isTouchEnabled());
		main.onBackPressed();
		MainStage.run(100);
		assertEquals(View.GONE, layer.mSearchView.getVisibility());
		assertTrue(layer.isTouchEnabled());
	}
}
