/*
 * Loads one icon through ImageCache and waits until the adapter it was given is told of the
 * change. It then checks that the bitmap is in memory, that a file named after the URL's ver part
 * exists, and that a second cache can read the icon.
 */
package com.iflytek.hipanda.game.data;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ArrayAdapter;

import com.iflytek.hipanda.game.Wait;
import com.iflytek.hipanda.server.PandaServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Icons of the recommended software: downloaded once, kept in memory and on the SD card. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

	@Test
	public void iconIsDownloadedThenServedFromTheCache() throws Exception {
		PandaServers.startAsProxy();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String url = "http://apps.example/Service/pic.vc?type=icon&ver=101";
		// An array so the anonymous adapter can set the flag and Wait can poll it.
		boolean[] changed = new boolean[1];
		ArrayAdapter<String> list = new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0) {
			@Override
			public void notifyDataSetChanged() {
				changed[0] = true;
			}
		};
		ImageCache cache = new ImageCache();
		// The adapter's notifyDataSetChanged is the signal that the download finished.
		cache.loadBitmapAsync(url, list, null);
		Wait.until(() -> changed[0]);
		assertNotNull(cache.getBitmap(url));
		// The file name is the ver=101 part of the URL, under PandaAudio/icon on external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "PandaAudio/icon/ver=101").exists());
		assertNotNull(new ImageCache().getBitmap(url)); // a new list reads the file
	}
}
