/*
 * Robolectric tests of the music subject's NormalPlayerView. Each test starts the main stage,
 * opens the music tab and runs 2 s of clock. It then drives the player through the main-screen
 * buttons, the player's own buttons or list long presses. Every media file lasts 500 ms, so runs
 * of 100 ms stay within one item. Play modes are read back through PandaApp.getGameProgress(), so
 * the mode button has to store its choice there.
 */
package com.iflytek.hipanda.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.SubjectScene;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The player of a subject (music here), its play modes and list editing, and the category grid and list. */
@RunWith(RobolectricTestRunner.class)
public class NormalPlayerViewTest {
	private PandaMain main;
	private SubjectScene music;
	private NormalPlayerView player;

	@Before
	public void enterMusic() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		main = MainStage.start();
		main.onClick(main.findViewById(2131361966)); // the music tab
		MainStage.run(2000);
		// The scene and its player are fetched only after the tab has loaded.
		music = GameScene.getScene().getMainLayer().getSubjectScene();
		player = music.mPlayControl;
	}

	/**
	 * Text of the item at the current index; it throws if the play list is empty.
	 */
	private String current() {
		return player.getPlayList().get(player.getCurrentIndex()).getText();
	}

	@Test
	public void categoryGridThenListQueuesTheClickedItemAndPlaysIt() throws Exception {
		main.onClick(main.findViewById(2131361975)); // the music list button
		MainStage.run(2000);
		// The category grid shows first; picking a category hides it and fills the list.
		assertEquals(View.VISIBLE, music.mSourceGrid.getVisibility());
		music.mSourceGrid.gridView.performItemClick(null, 0, 0); // 儿童歌曲
		MainStage.run(2000);
		ListView list = (ListView) music.mSourceListview.findViewById(2131362088);
		assertEquals(View.GONE, music.mSourceGrid.getVisibility());
		// The first category holds exactly two items.
		assertEquals(2, list.getCount());
		list.performItemClick(null, 1, 1); // 小星星
		// Checks for an empty play list before calling current(), because items may arrive later.
		CatalogueTest.settle(() -> "小星星".equals(player.getPlayList().isEmpty() ? null : current()), 3000);
		// Clicking an item also hides the list.
		assertEquals(View.GONE, music.mSourceListview.getVisibility());
		assertEquals("小星星", current());
	}

	@Test
	public void modeButtonCyclesSequenceSingleRandomAndSavesTheMode() {
		View mode = player.findViewById(2131362040);
		mode.performClick();
		// Each click stores the next mode at once, with a toast each time. Three clicks go 4098,
		// 4099 and back to the starting mode 4097.
		assertEquals(4098, PandaApp.getGameProgress().getPlayMode());
		assertEquals(main.getString(2131230882), ShadowToast.getTextOfLatestToast());
		mode.performClick();
		assertEquals(4099, PandaApp.getGameProgress().getPlayMode());
		mode.performClick();
		assertEquals(4097, PandaApp.getGameProgress().getPlayMode());
		assertEquals(main.getString(2131230881), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mainScreenButtonsPlayNextAndPrevious() {
		main.onClick(main.findViewById(2131361974)); // play: the intro is over, the list starts
		MainStage.run(100);
		String first = current();
		int index = player.getCurrentIndex();
		// Next moves exactly one index forward and changes the title.
		main.onClick(main.findViewById(2131361976)); // next
		MainStage.run(100);
		assertNotEquals(first, current());
		assertEquals(index + 1, player.getCurrentIndex());
		main.onClick(main.findViewById(2131361973)); // previous
		MainStage.run(100);
		// Previous brings the first title back.
		assertEquals(first, current());
	}

	@Test
	public void playButtonPausesAndResumesTheCurrentItem() throws Exception {
		// the list after the intro; its items stream in on a thread of their own
		CatalogueTest.settle(() -> player.getPlayState() == com.iflytek.hipanda.util.media.lePlayer.PlayState.Playing, 3000);
		assertEquals(com.iflytek.hipanda.util.media.lePlayer.PlayState.Playing, player.getPlayState()); // the list after the intro
		View play = player.findViewById(2131362038);
		// The play button toggles between Pauseed and Playing without changing the item.
		play.performClick();
		assertEquals(com.iflytek.hipanda.util.media.lePlayer.PlayState.Pauseed, player.getPlayState());
		play.performClick();
		assertEquals(com.iflytek.hipanda.util.media.lePlayer.PlayState.Playing, player.getPlayState());
	}

	@Test
	public void longPressDeletesAnItemOrClearsTheList() {
		main.onClick(main.findViewById(2131361974));
		MainStage.run(100);
		int size = player.getItemCount();
		ListView list = (ListView) player.findViewById(2131362041);
		// Calls the long-click listener directly with position and id 2; the dialog it opens is
		// then the latest AlertDialog.
		assertTrue("the long press is taken, no click follows", list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2));
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0); // delete
		assertEquals(size - 1, player.getItemCount());
		// The player, its adapter and the ListView must all show one item fewer.
		assertEquals(size - 1, list.getAdapter().getCount());
		assertEquals(size - 1, list.getCount());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // clear
		assertEquals(0, player.getItemCount());
		assertEquals(0, list.getCount());
		// Clearing the list also leaves the player Free.
		assertEquals(com.iflytek.hipanda.util.media.lePlayer.PlayState.Free, player.getPlayState());
	}
}
