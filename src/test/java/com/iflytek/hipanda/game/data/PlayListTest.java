/*
 * Adds story items to favourites list 2, saves all favourite lists and reads list 2 back. It
 * checks the order, that a duplicate is dropped, the stored item index and the current item.
 */
package com.iflytek.hipanda.game.data;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.iflytek.television.hipanda.PandaApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Favourites: newest first, no duplicates, written to storage and read back with the current item. */
@RunWith(RobolectricTestRunner.class)
public class PlayListTest {

	@Test
	public void favouritesAreKeptWithTheirCurrentItem() {
		// Without a mounted SD card the lists would have nowhere to be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the SD card holds the lists
		PandaApp app = (PandaApp) RuntimeEnvironment.getApplication();
		PlayList favourites = app.getPlayList(2).getDataStore();
		favourites.addItem(new ResultItem("0", "c1001", "小红帽", 3, "", null, "story", false), true);
		favourites.addItem(new ResultItem("0", "c1002", "丑小鸭", 0, "", null, "story", false), true);
		// Same id c1001 again, so the size below stays 2.
		favourites.addItem(new ResultItem("0", "c1001", "小红帽", 3, "", null, "story", false), true);
		// With 小红帽 at 0 and 丑小鸭 at 1, this selects 丑小鸭, which must come back as the current item.
		favourites.selectItem(1);
		assertEquals(2, favourites.getSize());
		app.saveFavourLists();

		PlayList back = app.getFavourList(2);
		assertEquals(2, back.getSize());
		assertEquals("小红帽", back.getItem(0).getText());
		// The index 3 given to the constructor is stored and read back.
		assertEquals(3, back.getItem(0).getIndex());
		assertEquals("丑小鸭", back.getCurrentItem().getText());
		assertEquals(null, app.getFavourList(10)); // no music favourites kept
	}
}
