package com.iflytek.television.hipanda;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.server.PandaServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the program as its launcher does, for a returning child, and runs the clock to the main stage. */
public final class MainStage {

	private MainStage() {
	}

	public static PandaMain start() throws Exception {
		PandaServers.startAsProxy();
		// Clearing firstnotify skips the first-run slideshow, as for a returning child.
		RuntimeEnvironment.getApplication().getSharedPreferences("TalkingPanda", 0).edit()
				.putBoolean("firstnotify", false).commit();
		// the stage is a process-wide singleton: a start in an earlier test left it ready, maybe playing
		if (GameScene.getScene() != null && GameScene.getScene().getMainLayer() != null
				&& GameScene.getScene().getMainLayer().getSubjectScene() != null) {
			GameScene.getScene().getMainLayer().getSubjectScene().stop();
			// Half a second lets the stop settle before a new activity starts.
			run(500);
		}
		// Reset so the wait below sees this start's readiness, not an earlier one's.
		LayerMain.isReady = false;
		PandaMain main = Robolectric.buildActivity(PandaMain.class).setup().get();
		// Loading runs on background threads, so this polls up to 60 s of real time.
		long end = System.currentTimeMillis() + 60000;
		while (!LayerMain.isReady && System.currentTimeMillis() < end) {
			run(100);
			Thread.sleep(10);
		}
		return main;
	}

	/** Advances the main looper's clock by the given milliseconds. */
	public static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
