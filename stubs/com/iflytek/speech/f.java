package com.iflytek.speech;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.hipanda.server.PandaServers;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iFlytek speech SDK's cloud recogniser (com.iflytek.speech.f). It hears the words given to
 * {@link #say(String)} and answers in the plain XML of the cloud: rawtext always; for a question round
 * ("question=" and "answer=" in the parameters) a qresult saying whether the words hold the answer; else a dialog
 * answer, or, when the words name items of the servers' stand-in data, those items as search results. Nothing said:
 * SpeechError type 10, code 10118. Callbacks come on the main looper; speaking takes 200 ms a character, the answer
 * 300 ms more.
 */
public class f extends com.iflytek.msc.module.b {
	private static String said;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private c listener;
	private com.iflytek.b.a session;
	private String words;
	private long upFlow;
	private long downFlow;

	public f(String params) {
		super(params);
	}

	/** Stand-in only: what the child says to the next listening (null: nothing). */
	public static void say(String words) {
		said = words;
	}

	/** Takes what the child said, once. */
	public static String take() {
		String words = said;
		said = null;
		return words;
	}

	/** Starts listening. */
	public void a(final c listener, String grammar, String params, String extra) {
		handler.removeCallbacksAndMessages(null);
		this.listener = listener;
		this.session = new com.iflytek.b.a(params);
		this.words = take();
		handler.post(new Runnable() {
			public void run() {
				listener.a();
			}
		});
		if (TextUtils.isEmpty(words)) {
			handler.postDelayed(answer, 1000);
			return;
		}
		long speaking = 200L * words.length();
		upFlow += speaking * 3;
		for (long t = 100; t < speaking; t += 100) {
			final int volume = (int) (t / 100 % 30);
			handler.postDelayed(new Runnable() {
				public void run() {
					listener.a(volume);
				}
			}, t);
		}
		handler.postDelayed(new Runnable() {
			public void run() {
				listener.b();
			}
		}, speaking);
		handler.postDelayed(answer, speaking + 300);
	}

	private final Runnable answer = new Runnable() {
		public void run() {
			if (TextUtils.isEmpty(words)) {
				listener.a(new SpeechError(10, 10118));
				return;
			}
			d result = new d();
			result.a = answerXml();
			result.b = 100;
			downFlow += result.a.length();
			ArrayList<d> results = new ArrayList<d>();
			results.add(result);
			listener.a(results, true);
			listener.a(null);
		}
	};

	private String answerXml() {
		String question = decode(session.a("question"));
		String answer = decode(session.a("answer"));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><root><rawtext>");
		xml.append(escape(words)).append("</rawtext><result>");
		if (question != null && answer != null) {
			boolean right = !TextUtils.isEmpty(answer) && words.contains(answer.trim());
			xml.append("<focus>question</focus><qresult>").append(right).append("</qresult>");
		} else if (!search().isEmpty()) {
			xml.append("<focus>search</focus><search>").append(search()).append("</search>");
		} else {
			xml.append("<focus>dialog</focus><content>").append(escape("熊宝听到你说：" + words)).append("</content>");
		}
		return xml.append("</result></root>").toString();
	}

	/** The content items of the servers' stand-in whose titles are in the words, as the cloud's search items. */
	private String search() {
		StringBuilder items = new StringBuilder();
		Map<String, String> scene = new HashMap<String, String>();
		try {
			for (String line : Files.readAllLines(Paths.get(PandaServers.DATA_FILE), StandardCharsets.UTF_8)) {
				String[] r = line.split("\t");
				if (r[0].equals("channel")) {
					scene.put(r[2], r[1].equals("1006") ? "music" : r[1].equals("1007") ? "poetry" : "story");
				} else if (r[0].equals("item") && words.contains(r[4])) {
					items.append("<item type=\"").append(r[3]).append("\" con_id=\"").append(r[2])
							.append("\" titletag=\"").append(escape(r[4])).append("\" scenetag=\"")
							.append(scene.get(r[1])).append("\" words=\"").append(r[5].equals("-") ? "" : escape(r[5]))
							.append("\"/>");
				}
			}
		} catch (IOException e) {
			// no data file: nothing found
		}
		return items.toString();
	}

	private static String decode(String value) {
		try {
			return value == null || value.indexOf('%') < 0 ? value : URLDecoder.decode(value, "utf-8");
		} catch (Exception e) {
			return value;
		}
	}

	/** Escapes for XML; characters beyond ASCII become character references, so any byte charset reads it right. */
	private static String escape(String text) {
		StringBuilder out = new StringBuilder();
		for (int ch : text.codePoints().toArray()) {
			if (ch == '&' || ch == '<' || ch == '>' || ch > 127) {
				out.append("&#").append(ch).append(';');
			} else {
				out.append((char) ch);
			}
		}
		return out.toString();
	}

	/** Stops listening: the answer follows. */
	public void f() {
		handler.removeCallbacksAndMessages(null);
		if (listener != null) {
			handler.postDelayed(answer, 300);
		}
	}

	/** Cancels. */
	public void c() {
		handler.removeCallbacksAndMessages(null);
		if (listener != null) {
			listener.c();
		}
	}

	/** Releases the recogniser. */
	public void d() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}

	/** Bytes sent; reset when asked. */
	public long a(boolean reset) {
		long n = upFlow;
		if (reset) {
			upFlow = 0;
		}
		return n;
	}

	/** Bytes received; reset when asked. */
	public long b(boolean reset) {
		long n = downFlow;
		if (reset) {
			downFlow = 0;
		}
		return n;
	}
}
