/*
 * Runs one HTTP request on a new thread and reports back through a handler on the main looper.
 * load() stores the callback and a caller-chosen type, creates a RequestHandler on the main
 * looper, then starts a thread that executes run(). run() sends a GET, or a POST with the body
 * when method is 1. On status 200 it reads the whole reply into result and sends what=0 carrying
 * the type and this object. Any other status or any exception sends what=1 with the status, or -1,
 * and the type.
 */
package com.iflytek.hipanda.util.async;

import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一次HTTP请求: 在后台线程中GET/POST, 结果经RequestHandler在主线程交给LoadCallback
 */
public class LoadResult implements Runnable {

	private String url;
	private byte[] body;
	// 0:GET 1:POST
	private int method = 0;
	private int type = 0;
	private byte[] result;
	private RequestHandler handler;
	volatile boolean cancelled = false;
	LoadCallback callback;

	public LoadResult(String url, String body) {
		setRequest(url, body);
	}

	public LoadResult(String url, byte[] body) {
		setRequest(url, body);
	}

	public void setRequest(String url, String body) {
		setRequest(url, body == null ? null : getBytes(body));
	}

	public void setRequest(String url, byte[] body) {
		this.url = url;
		this.body = body;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public void start(LoadCallback callback) {
		load(callback, 0);
	}

	public void load(LoadCallback callback, int type) {
		this.callback = callback;
		this.type = type;
		// Reset, so a LoadResult that was cancelled can be loaded again.
		this.cancelled = false;
		// A new handler on the main looper for each load, so the messages from run() are handled
		// on the main thread whatever thread called load().
		handler = new RequestHandler(this, Looper.getMainLooper());
		new Thread(this, "LoadResult").start();
	}

	public void cancel() {
		cancelled = true;
	}

	/**
	 * Decodes result as UTF-8; null until a 200 reply has been read.
	 */
	public String getContent() {
		if (result == null) {
			return null;
		}
		try {
			return new String(result, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(result);
		}
	}

	public byte[] getResultBytes() {
		return result;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		// Stays -1 when no response code was obtained, for example on a connect timeout; it
		// becomes arg1 of the failure message.
		int state = -1;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// 20 s for connecting and 20 s for each read.
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			if (method == 1) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				// A null body still sends a POST, with an empty request body.
				if (body != null) {
					out.write(body);
				}
				out.close();
			}
			state = conn.getResponseCode();
			if (state == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, len);
				}
				in.close();
				result = bytes.toByteArray();
				// Success message: what 0, arg1 0, arg2 the type, obj this, so the receiver can
				// read result from it.
				handler.sendMessage(Message.obtain(handler, 0, 0, type, this));
				// Returning here skips the failure message below, while the finally block still
				// disconnects.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Reached on a non-200 status or any exception: what 1, arg1 the status or -1, arg2 the
		// type, and no object.
		handler.sendMessage(Message.obtain(handler, 1, state, type));
	}

	/**
	 * Encodes as UTF-8 and falls back to the platform default only if UTF-8 is unsupported.
	 */
	private static byte[] getBytes(String text) {
		try {
			return text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text.getBytes();
		}
	}
}
