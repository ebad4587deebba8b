/*
 * Checks how the weather city and the location parameters are found. With no known location,
 * requestLocation ends with the city from the IP lookup. With a last known network location,
 * UserInfo reports the coordinates and the city still comes back. Both tests poll GameProgress
 * until its city is non-empty.
 */
package com.iflytek.hipanda.game.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.iflytek.hipanda.game.Wait;
import com.iflytek.hipanda.game.config.GameProgress;
import com.iflytek.hipanda.game.config.UserInfo;
import com.iflytek.hipanda.server.PandaServers;
import com.iflytek.television.hipanda.PandaApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The weather city: from the device's location (reverse geocode), else from the IP address. */
@RunWith(RobolectricTestRunner.class)
public class CityLookupTest {

	private PandaApp app;
	private GameProgress progress;

	@Before
	public void setUp() throws Exception {
		// Servers are started before each test so the loaders' requests get answers.
		PandaServers.startAsProxy();
		app = (PandaApp) RuntimeEnvironment.getApplication();
		progress = PandaApp.getGameProgress();
		// the loaders are process-wide: a request of an earlier test may never have been answered
		GeoCityLoader.getInstance().requesting = false;
		CityFromIpLoader.getInstance().requesting = false;
	}

	@Test
	public void withoutLocationTheCityComesFromTheIpAddress() throws Exception {
		// No location was set in this test, so the IP lookup supplies the city.
		PandaApp.getGameManager().requestLocation(app, true);
		Wait.until(() -> !progress.getCity().isEmpty());
		assertEquals("合肥", progress.getCity());
		assertEquals("", new UserInfo(app).getLocationParams(app)); // nothing known, nothing sent
	}

	@Test
	public void knownLocationGoesIntoTheRecognitionAndGivesTheCity() throws Exception {
		// A network-provider fix, 31.5 north and 117.25 east, set as the last known location.
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(31.5);
		here.setLongitude(117.25);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		UserInfo user = new UserInfo(app);
		// Written as latitude=…,longitude=… in that order; 31.5 and 117.25 print exactly as
		// doubles.
		assertEquals("latitude=31.5,longitude=117.25", user.getLocationParams(app));
		Wait.until(() -> !progress.getCity().isEmpty());
		assertEquals("合肥", progress.getCity());
	}
}
