/*
 * Receives location fixes for a UserInfo. Each non-null fix is stored on the shared UserInfo, sent
 * for reverse geocoding and logged, and then updates are stopped, so only the first fix is
 * handled. A null fix is only logged.
 */
package com.iflytek.hipanda.game.config;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {
	private UserInfo userInfo;

	LocationUpdateListener(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public final void onLocationChanged(Location location) {
		userInfo.location = location;
		if (userInfo.location != null) {
			userInfo.reverseGeocode(userInfo.location);
			com.iflytek.msc.d.f.a("LocationListener onLocationChanged = "
					+ userInfo.location.toString());
			userInfo.stopLocationUpdates();
		} else {
			com.iflytek.msc.d.f.a("LocationListener onLocationChanged = null");
		}
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}
};
