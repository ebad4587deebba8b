/*
 * Robolectric tests of a subject's catalogue. They open a subject tab, open its list, pick a grid
 * category, wait until the list shows the expected titles, then click an entry. settle alternates
 * 100 ms of looper clock with 20 ms of real sleep, so replies produced on other threads can arrive
 * between steps. The first test checks the play order starting from the picked item; the second
 * checks that BACK from a sub-channel shows the group's sub-channels again.
 */
package com.iflytek.hipanda.control;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.net.StoryProc;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;
import com.iflytek.television.hipanda.SubjectScene;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A subject's catalogue: the picked item plays first, then the ones after it; BACK from a sub-channel. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
	private PandaMain main;

	@Before
	public void mainStage() throws Exception {
		// Each media file lasts 5 s on the looper clock, longer than any single settle step.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		main = MainStage.start();
	}

	/** Opens the open subject's catalogue and picks a category of the grid. */
	static ListView category(PandaMain main, int listButton, int category) throws InterruptedException {
		SubjectScene scene = GameScene.getScene().getMainLayer().getSubjectScene();
		main.findViewById(listButton).performClick();
		// A done that is always false makes settle run the full 1000 ms.
		settle(() -> false, 1000);
		// The position and the id are both the category index; the view argument is null.
		scene.mSourceGrid.gridView.performItemClick(null, category, category);
		// The list inside mSourceListview is found by its resource id.
		return (ListView) scene.mSourceListview.findViewById(2131362088);
	}

	/** Runs the clock (and lets the requests answer) until done, or the given milliseconds of clock. */
	static void settle(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
		// done is checked before each step, so one that is already true returns without running
		// the clock. 20000 ms of clock is up to 200 steps and about 4 s of real sleep.
		for (long t = 0; t < millis && !done.getAsBoolean(); t += 100) {
			MainStage.run(100);
			Thread.sleep(20);
		}
	}

	/** The titles the list shows: sub-channels or items. */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		// While the adapter is still null the result is an empty list, not a failure.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			// Sub-channels are StoryProc entries and items are ResultItem; any other type throws
			// ClassCastException.
			titles.add(o instanceof StoryProc ? ((StoryProc) o).getTitle() : ((ResultItem) o).getText());
		}
		return titles;
	}

	static List<String> shows(ListView list, String... titles) throws InterruptedException {
		// Waits for exactly these titles in this order, then returns whatever is shown, so the
		// caller's assertEquals reports any difference.
		settle(() -> titles(list).equals(Arrays.asList(titles)), 20000);
		return titles(list);
	}

	@Test
	public void pickingTheFirstOfThreePlaysItThenTheOthersInOrder() throws Exception {
		main.findViewById(R.id.story).performClick();
		// Gives the story tab 3 s to load before its catalogue opens.
		settle(() -> false, 3000);
		ListView list = category(main, 2131361981, 3); // 智慧故事
		assertEquals(Arrays.asList("聪明的乌鸦", "司马光砸缸", "曹冲称象"), shows(list, "聪明的乌鸦", "司马光砸缸", "曹冲称象"));
		list.performItemClick(null, 0, 0);
		NormalPlayerView player = GameScene.getScene().getMainLayer().getSubjectScene().mPlayControl;
		// Waits until the player has items and its current item is the picked title.
		settle(() -> player.getItemCount() > 0 && "聪明的乌鸦".equals(player.getCurrentItem().getText()), 5000);

		// The checks are made relative to the current index, so items queued before it do not
		// matter.
		int index = player.getCurrentIndex();
		assertEquals("聪明的乌鸦", player.getPlayList().get(index).getText());
		assertEquals("司马光砸缸", player.getPlayList().get(index + 1).getText());
		assertEquals("曹冲称象", player.getPlayList().get(index + 2).getText());
	}

	@Test
	public void backFromASubChannelShowsTheGroupsSubChannels() throws Exception {
		main.findViewById(R.id.poetry).performClick();
		settle(() -> false, 3000);
		ListView list = category(main, 2131361988, 0); // 唐诗
		assertEquals(Arrays.asList("五言绝句", "七言绝句"), shows(list, "五言绝句", "七言绝句"));
		// Position 1 opens the second sub-channel.
		list.performItemClick(null, 1, 1);
		assertEquals(Arrays.asList("望庐山瀑布", "早发白帝城"), shows(list, "望庐山瀑布", "早发白帝城"));

		// BACK goes through the activity, and the same ListView must then show the group's
		// sub-channels again.
		main.onBackPressed();
		assertEquals(Arrays.asList("五言绝句", "七言绝句"), shows(list, "五言绝句", "七言绝句"));
	}
}
