package com.iflytek.hipanda.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The crash catcher that PandaApp installs: on a box that is not the sugar_evb, a crash goes on to the system. */
@RunWith(RobolectricTestRunner.class)
public class GlobalExceptionCatcherTest {

	@Test
	public void crashOnAPlainBoxGoesOnToTheSystemHandler() throws Exception {
		// PandaApp's onCreate has already installed the catcher before the test body runs, so this
		// checks the real install.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionCatcher);
		final List<String> system = new ArrayList<String>();
		// This recording handler takes the system's place, so the init below keeps it as the
		// handler that crashes are passed on to.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> system.add(t.getName() + ": " + e.getMessage()));
		// the install as PandaApp.onCreate makes it, over the system's handler
		GlobalExceptionCatcher.getInstance().init(RuntimeEnvironment.getApplication());

		Thread worker = new Thread(() -> {
			throw new IllegalStateException("boom");
		}, "LoadThread");
		worker.start();
		worker.join();

		// The worker's crash is heard exactly once, with its thread name kept.
		assertEquals("[LoadThread: boom]", system.toString());
	}
}
