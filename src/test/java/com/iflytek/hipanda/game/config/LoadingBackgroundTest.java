/*
 * Starts the main stage and waits until the user settings report loading-background version "1".
 * It then saves them and checks that a fresh UserInfo read from storage keeps that version.
 */
package com.iflytek.hipanda.game.config;

import static org.junit.Assert.assertEquals;

import com.iflytek.hipanda.game.Wait;
import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.PandaApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On the main stage the loading screen's background is brought up to the server's version. */
@RunWith(RobolectricTestRunner.class)
public class LoadingBackgroundTest {

	@Test
	public void newerBackgroundIsFetchedAndItsVersionKept() throws Exception {
		MainStage.start();
		UserInfo user = PandaApp.getGameManager();
		Wait.until(() -> user.getLoadBgVersion().equals("1"));
		assertEquals("1", user.getLoadBgVersion());
		// save comes before the new UserInfo below is built, so the fresh instance reads the
		// fetched version.
		user.save();
		assertEquals("1", new UserInfo(org.cocos2d.nodes.b.a_3).getLoadBgVersion());
	}
}
