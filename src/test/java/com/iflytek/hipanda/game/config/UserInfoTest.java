/*
 * Checks that settings written by UserInfo.save() are read back by a new instance, also when the
 * phone-state permission is withheld. It also checks the exact speech parameter string built with
 * and without a login. The first test fills the shared instance and then builds fresh ones from
 * the application.
 */
package com.iflytek.hipanda.game.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.PandaMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The child's profile and settings, and the speech parameters built from them. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

	@Test
	public void profileAndSettingsSurviveARestart() {
		Application app = RuntimeEnvironment.getApplication();
		UserInfo user = PandaApp.getGameManager();
		user.setUid("1001");
		user.setUmid("20");
		user.setAccount("13800000000");
		user.setPassword("secret");
		// Called after setAccount and setPassword, so both values are in place when they are
		// remembered.
		user.rememberAccount();
		user.setNickname("小明");
		user.setPlayTime(30);
		// dismissTips(true) comes back below as isShowTips() false.
		user.dismissTips(true);
		user.save();

		UserInfo next = new UserInfo(app);
		assertTrue(next.isLoggedIn());
		assertEquals("20", next.getUmid());
		assertEquals("小明", next.getNickname());
		assertEquals("secret", next.getPasswordFor("13800000000"));
		assertEquals(30, next.getPlayTime());
		assertFalse(next.isShowTips());
		assertTrue(new File(next.photoPath()).exists());

		// a device that keeps its phone state from the app reads the same settings
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		// The same settings load when the telephony shadow denies reading phone state.
		next = new UserInfo(app);
		assertEquals("小明", next.getNickname());
		assertEquals(30, next.getPlayTime());
	}

	@Test
	public void speechParamsCarryTheLoginOnlyWhenLoggedIn() {
		RuntimeEnvironment.getApplication();
		// This static field is set to an unstarted PandaMain before buildSpeechParams is called.
		org.cocos2d.nodes.b.a_3 = Robolectric.buildActivity(PandaMain.class).get();
		UserInfo user = PandaApp.getGameManager();
		// With false, only timeout, appid and xbversion appear.
		assertEquals("timeout=12000,appid=YOUR_APP_ID,xbversion=ios20", user.buildSpeechParams(false));
		user.setUid("1001");
		user.setAccount("kid");
		user.setPassword("pw");
		// With true and a uid set, usr and pwd follow xbversion, in that order.
		assertEquals("timeout=12000,appid=YOUR_APP_ID,xbversion=ios20,usr=kid,pwd=pw", user.buildSpeechParams(true));
	}
}
