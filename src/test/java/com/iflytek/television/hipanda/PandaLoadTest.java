/*
 * Checks what PandaApp sets up when it is created and what PandaMain's loading screen shows before
 * the stage is ready. The first test only reads the application Robolectric has already built. The
 * second starts PandaMain by hand with PandaServers as the proxy, polls the progress bar and tip,
 * then waits for LayerMain.isReady and reads the tips file the download left behind.
 */
package com.iflytek.television.hipanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.server.PandaServers;
import com.iflytek.hipanda.util.GlobalExceptionCatcher;
import com.iflytek.hipanda.util.SpriteResources;
import com.iflytek.hipanda.util.common.RandomUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The application's start and the loading screen: jobs 1, 3, 4, 5. */
@RunWith(RobolectricTestRunner.class)
public class PandaLoadTest {

	@Test
	public void appInitInstallsCatcherStoresAndAssetCopies() {
		// The app's onCreate has already run before the test body starts, so these lines check its
		// results.
		PandaApp app = (PandaApp) RuntimeEnvironment.getApplication();

		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionCatcher);
		assertNotNull(PandaApp.getGameManager());
		assertNotNull(PandaApp.getGameProgress());
		assertNotNull(PandaApp.getGameInfo());
		assertNotNull(app.getProfile());
		// The asset copies go under the files directory, and the photo folder is created there as
		// well.
		assertTrue(new File(app.getFilesDir(), "layoutres/loading_bg.png").exists());
		assertTrue(new File(app.getFilesDir(), "photo").isDirectory());
		// the tips store starts from the bundled tips: a load prefix and a main tip
		assertEquals("小提示：\"", app.getLoadTip().substring(0, 5));
	}

	@Test
	public void loadingScreenShowsProgressAndTipsThenTipsAreDownloaded() throws Exception {
		PandaServers.startAsProxy();
		// Cleared so that the wait below sees the ready flag from this start, not one left by an
		// earlier test.
		LayerMain.isReady = false;
		PandaMain main = Robolectric.buildActivity(PandaMain.class).setup().get();
		ProgressBar bar = (ProgressBar) main.findViewById(R.id.progressbar);
		int seen = 0;
		long end = System.currentTimeMillis() + 30000;
		// Runs the looper in 60 ms steps until the bar moves past 0, or until 30 seconds pass.
		while (seen == 0 && System.currentTimeMillis() < end) {
			MainStage.run(60);
			seen = bar.getProgress();
			Thread.sleep(5);
		}
		assertTrue("progress shown", seen > 0);
		// The tip is shown in quotes, so its text must hold a quote mark.
		assertTrue(((TextView) main.findViewById(R.id.igvTipContent)).getText().toString().contains("\""));

		// Shares the same deadline, extended by another 30 seconds, while waiting for the stage to
		// be ready.
		while (!LayerMain.isReady && System.currentTimeMillis() < end + 30000) {
			MainStage.run(100);
			Thread.sleep(10);
		}
		// the tips came from the servers and were kept for the next start
		String kept = RandomUtil.readFile(main.getFilesDir() + "/tips_download");
		// The downloaded tips are saved to tips_download in the files directory and replace the
		// load tip.
		assertTrue(kept, kept.contains("熊宝正在准备"));
		assertTrue(PandaApp.from(main).getLoadTip().startsWith("熊宝正在准备"));
		// the stage art was preloaded in the background
		assertNotNull(SpriteResources.songStageBg);
	}
}
