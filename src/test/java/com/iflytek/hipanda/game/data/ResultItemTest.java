/*
 * Checks two ResultItem duties against the local servers. One is fetching a poem's missing words
 * and reporting them through a callback. The other is building the download address from the user
 * id and the item id.
 */
package com.iflytek.hipanda.game.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.iflytek.hipanda.game.Wait;
import com.iflytek.hipanda.server.PandaServers;
import com.iflytek.television.hipanda.PandaApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A content item: its words fetched from api.example, its audio address on downloads.example. */
@RunWith(RobolectricTestRunner.class)
public class ResultItemTest {

	@Before
	public void setUp() throws Exception {
		PandaServers.startAsProxy();
		RuntimeEnvironment.getApplication();
	}

	@Test
	public void wordsOfAnItemAreFetchedWhenMissing() throws Exception {
		// The words are null here; needsSync turns false once they are fetched.
		ResultItem poem = new ResultItem("0", "c3002", "春晓", 0, null, null, "poerty", true);
		String[] told = new String[1];
		// The callback receives the id and the words, joined with ":" so one assert checks both.
		poem.syncContentText((id, words) -> told[0] = id + ":" + words);
		Wait.until(() -> told[0] != null);
		assertEquals("c3002:春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。", told[0]);
		// The fetched words also become the item's subtitle.
		assertEquals("春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。", poem.getSubtitle());
		assertFalse(poem.needsSync());
	}

	@Test
	public void audioAddressCarriesTheUserAndTheItem() {
		PandaApp.getGameManager().setUid("1001");
		// uid comes from setUid and rid from the item id, so 1001 and c1001 give
		// uid=1001&rid=c1001.
		assertEquals("http://downloads.example/Service/download.vc?appid=YOUR_APP_ID&uid=1001&rid=c1001",
				new ResultItem("0", "c1001", "小红帽", 0, null, null, "story", false).getDownloadUrl());
		assertEquals("你好", new ResultItem("1", "小熊", "你好").getDownloadUrl()); // spoken by TTS: the text itself
	}
}
