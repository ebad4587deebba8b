/*
 * Sends city names from the city lookups to game progress and skips null or empty results; the
 * constructor argument is not stored.
 */
package com.iflytek.hipanda.game.config;

import android.text.TextUtils;

import com.iflytek.hipanda.game.net.ResultCallback;
import com.iflytek.television.hipanda.PandaApp;

final class UserInfoCityListener implements ResultCallback {
	
	UserInfoCityListener(UserInfo userInfo) {}
	
	@Override
	public final void onResult(String city) {
		if (!TextUtils.isEmpty(city)) {
			com.iflytek.msc.d.f.a("UserInfo", "city = " + city);
			PandaApp.getGameProgress().setCity(city);
		}
	}
}
