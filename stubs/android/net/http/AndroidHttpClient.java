package android.net.http;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;

import java.net.ProxySelector;

/** Stand-in for android.net.http.AndroidHttpClient (gone from Android 35), over Apache httpclient. */
public final class AndroidHttpClient extends DefaultHttpClient {
	public static AndroidHttpClient newInstance(String userAgent) {
		AndroidHttpClient client = new AndroidHttpClient();
		client.getParams().setParameter("http.useragent", userAgent);
		return client;
	}

	/** Routes through the JVM's proxy settings, as the platform's client follows the device's. */
	@Override
	protected HttpRoutePlanner createHttpRoutePlanner() {
		return new SystemDefaultRoutePlanner(ProxySelector.getDefault());
	}

	public void close() {
		getConnectionManager().shutdown();
	}
}
