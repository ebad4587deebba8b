package com.iflytek.hipanda.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A poem playing in the Poetry subject shows its poster from the pictures server and its words, if it has any. */
@RunWith(RobolectricTestRunner.class)
public class PoemPosterTest {

	@Test
	public void playingPoemShowsItsPosterTitleAndWords() throws Exception {
		// Every media source reports a 5000 ms length and no prepare delay, so the intro and each
		// poem end inside the 20 s waits below.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		PandaMain main = MainStage.start();
		main.findViewById(R.id.poetry).performClick();
		NormalPlayerView player = GameScene.getScene().getMainLayer().getSubjectScene().mPlayControl;
		// the intro, then the first poem; the poster and the words come over the network
		for (int t = 0; t < 20000 && (player.posterTask == null
				|| player.posterTask.getStatus() != AsyncTask.Status.FINISHED); t += 100) {
			// Each pass moves the stage on 100 ms, then sleeps 20 ms of real time so the worker
			// threads answering the requests can finish; at most 200 passes.
			MainStage.run(100);
			Thread.sleep(20);
		}
		ImageView poster = (ImageView) main.findViewById(R.id.poem_theme_image);
		TextView words = (TextView) main.findViewById(R.id.poem_content);
		// the words come on their own request, which may answer after the poster
		for (int t = 0; t < 20000 && words.getText().length() == 0; t += 100) {
			MainStage.run(100);
			Thread.sleep(20);
		}
		assertEquals("早发白帝城", player.getCurrentItem().getText());
		assertTrue(poster.getDrawable() instanceof BitmapDrawable); // not the fallback colour
		assertEquals(View.VISIBLE, poster.getVisibility());
		// The title view puts the book-title marks around the item's own text.
		assertEquals("《早发白帝城》", ((TextView) main.findViewById(R.id.poem_title)).getText().toString());
		assertEquals("朝辞白帝彩云间，千里江陵一日还。两岸猿声啼不住，轻舟已过万重山。", words.getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.poem_container).getVisibility());

		// then a poem whose words the servers don't have: its poster shows no words
		ListView list = CatalogueTest.category(main, 2131361988, 0); // 唐诗
		CatalogueTest.shows(list, "五言绝句", "七言绝句");
		list.performItemClick(null, 0, 0);
		CatalogueTest.shows(list, "静夜思", "春晓", "画");
		list.performItemClick(null, 2, 2);
		// Index 2 of the group is 画; wait until it is current and its poster request has finished.
		CatalogueTest.settle(() -> "画".equals(player.getCurrentItem().getText())
				&& player.posterTask.getStatus() == AsyncTask.Status.FINISHED, 20000);
		// A condition that never holds runs the stage a further 1000 ms, so a late answer for the
		// words would have time to land before the empty check.
		CatalogueTest.settle(() -> false, 1000);
		assertEquals("画", player.getCurrentItem().getText());
		// Empty, with nothing left over from 早发白帝城.
		assertEquals("", words.getText().toString());
	}
}
