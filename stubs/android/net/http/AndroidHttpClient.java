package android.net.http;

import java.net.ProxySelector;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

/** Stand-in for android.net.http.AndroidHttpClient (gone from Android 35), over Apache httpclient; like the
 * platform's, it goes through the system's HTTP proxy. */
public final class AndroidHttpClient extends DefaultHttpClient {
	public static AndroidHttpClient newInstance(String userAgent) {
		AndroidHttpClient client = new AndroidHttpClient();
		client.getParams().setParameter("http.useragent", userAgent);
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(),
				ProxySelector.getDefault()));
		return client;
	}

	public void close() {
		getConnectionManager().shutdown();
	}
}
