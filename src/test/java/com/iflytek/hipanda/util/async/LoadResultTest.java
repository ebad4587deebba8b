/*
 * Drives the async loaders against PandaServers started as the JVM proxy, and pumps the main
 * looper until their callbacks land. Each test collects what its callbacks hear into one list.
 * waitFor polls that list while it advances the looper clock, so that answers posted from the
 * request threads get delivered. The assertions then check both the content and that delivery
 * happened on the main looper.
 */
package com.iflytek.hipanda.util.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.iflytek.hipanda.game.net.CityFromIpLoader;
import com.iflytek.hipanda.server.PandaServers;
import com.iflytek.television.hipanda.MainStage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Requests on their own thread, answered to their LoadCallback on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class LoadResultTest {

	/**
	 * Filled by the callbacks under test; JUnit makes a new instance for each test method, so
	 * every test starts with an empty list.
	 */
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		PandaServers.startAsProxy();
	}

	@Test
	public void cityLookupReachesTheServersAndAnswersOnTheMainLooper() throws Exception {
		CityFromIpLoader loader = CityFromIpLoader.getInstance();
		// Adds the "@main" tag only when the listener runs on the main looper, so the assertion
		// below checks the thread as well as the value.
		loader.setListener(city -> heard.add(city + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "")));

		assertTrue(loader.requestCityFromIp());
		waitFor(1);

		assertEquals(1, heard.size());
		// Needs a non-empty city before the tag: a bare "@main" fails the length check.
		assertTrue(heard.get(0), heard.get(0).endsWith("@main") && heard.get(0).length() > "@main".length());
	}

	@Test
	public void errorsCarryTheStateAndCancelledRequestsStaySilent() throws Exception {
		LoadCallback callback = new LoadCallback() {
			public void onResult(LoadResult request, int action) {
				heard.add("result " + action + " " + request.getContent());
			}

			public void onError(int loadState) {
				heard.add("error " + loadState);
			}
		};
		// This request is expected to fail with load state 404, which reaches onError rather than
		// onResult.
		new LoadResult("http://content.example/Service/nothing.vc", "").load(callback, 7);
		LoadResult cancelled = new LoadResult("http://whois.pconline.com.cn/ipJson.jsp", "");
		cancelled.load(callback, 8);
		// Cancelled right after load, before an answer can be posted. The extra sleep and looper
		// run below give any late callback time to arrive, so a list with one entry proves that
		// the cancelled request stayed silent.
		cancelled.cancel();
		waitFor(1);
		Thread.sleep(500);
		MainStage.run(100);

		assertEquals("[error 404]", heard.toString());
	}

	/**
	 * Polls for up to 30 seconds, with 50 ms of looper clock and 10 ms of real sleep per round. On
	 * timeout it returns quietly and leaves the failure to the assertions.
	 */
	private void waitFor(int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (heard.size() < count && System.currentTimeMillis() < end) {
			MainStage.run(50);
			Thread.sleep(10);
		}
	}
}
