package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;

/** Stand-in for android.net.http.AndroidHttpClient (gone from Android 35), over Apache httpclient. */
public final class AndroidHttpClient extends DefaultHttpClient {
	public static AndroidHttpClient newInstance(String userAgent) {
		AndroidHttpClient client = new AndroidHttpClient();
		client.getParams().setParameter("http.useragent", userAgent);
		return client;
	}

	public void close() {
		getConnectionManager().shutdown();
	}
}
