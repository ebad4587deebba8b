/*
 * Static helpers for a speech and feedback client, plus a few 2D math and GL state helpers.
 * Feedback threads live in the "feedback" preferences as JSON arrays keyed by feedback_id: the
 * create, save, append, reply-merge and remove methods read and rewrite those arrays, and a
 * comma-joined list of ids in "UmengFb_Nums" records threads with new developer replies. For
 * speech, an `a` parameter set gets network details and request settings, then is serialized to a
 * string; recognition results in JSON or tab-separated lines become `d` candidates, with the JSON
 * path ordered by score. Byte payloads are gzipped and XORed with 5, and the reverse helper undoes
 * both steps. Instances keep one parameter set, built in the constructor and extended through
 * putParam.
 */
package com.badlogic.gdx.physics.box2d;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.utils.BufferUtils;
import com.iflytek.Setting;
import com.iflytek.Setting.LOG_LEVEL;
import com.iflytek.b.a;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.msc.d.f;
import com.iflytek.msc.module.b;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechUser;
import com.iflytek.speech.d;
import com.iflytek.speech.g;
import com.iflytek.speech.k;
import com.iflytek.television.hipanda.R;
import com.umeng.fb.Conversation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.microedition.khronos.opengles.GL10;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.cocos2d.types.c;
import org.cocos2d.types.j;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BodyDef {

	/**
	 * Reads the thread stored under the object's feedback_id (an empty array when absent), appends
	 * the object, and writes the whole array back. Returns true only when both the parse and the
	 * write path finish without a JSONException.
	 */
	public static synchronized boolean appendFeedback(Context context, JSONObject feedback) {
		boolean ret = false;
		String feedbackId = feedback.optString("feedback_id");
		SharedPreferences sharedPreferences = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);

		String json = sharedPreferences.getString(feedbackId, "[]");
		JSONArray array;
		try {
			array = new JSONArray(json);
			array.put(feedback);
			
			// The array is serialized after the append, so the stored copy holds the object's
			// fields as they are at this moment.
			putPref(sharedPreferences, feedbackId, array.toString());
			ret = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Stores a new feedback thread containing only the given feedback.
	 */
	public static synchronized boolean saveNewFeedback(Context context, JSONObject feedback) {
		boolean ret = false;
		String feedbackId = feedback.optString("feedback_id");
		SharedPreferences sharedPreferences = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
		// The thread is stored only when the helper check on the id returns false, and it
		// overwrites any existing thread with a one-element array.
		if (!com.umeng.common.a.a.c(feedbackId)) {
			putPref(sharedPreferences, feedbackId, "[" + feedback.toString() + "]");
			ret = true;
		}
		return ret;
	}

	/**
	 * Copies the bundled asset directory into the app's private files directory. Returns the copy
	 * result, or false when any exception is thrown.
	 */
	public static boolean createResFile(Context context) {
		boolean ret = false;
		
		try {
			// This path must stay identical to the one getAiWriteDir returns, since that method is
			// how other code finds the copied files.
			String targetPath = context.getFilesDir().getAbsolutePath()+"/Aiwtrite/";
			ret = RandomUtil.copyAssetDir(context, "SoundKernelRes/AiWrite", targetPath);
		} catch (Exception e) {
			e.printStackTrace();
			f.a("class: SoundKernelResManage, func: CreateResFile, error: "+e.toString());
		}
		
		return ret;
	}
	
	/**
	 * Applies the affine transform held in t: x' = a*fx + c*fy + e and y' = b*fx + d_3*fy + f.
	 * Example: a=1, b=0, c=0, d_3=1, e=5, f=2 maps (3, 4) to (8, 6).
	 */
	public static void transformPoint(float fx, float fy, c t, org.cocos2d.types.d p) {
		p.a = (float) (fx * t.a + fy * t.c + t.e);
		p.b = (float) (fx * t.b + fy * t.d_3 + t.f);
	}

	public static AlertDialog createDialog(Context context, String str) {
		View view = LayoutInflater.from(context).inflate(R.layout.asr_buildparams_dialog, null);
		TextView textView = (TextView) view.findViewById(R.id.tvBuildParams);
		textView.setText(str);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);

		return builder.create();
	}

	/**
	 * Mirror of enableClientStates. It clears the same capability and client states in reverse
	 * order, so calls can be paired around drawing.
	 */
	public static void disableClientStates(GL10 gl10) {
		gl10.glDisable(3553);
		gl10.glDisableClientState(32886);
		gl10.glDisableClientState(32888);
		gl10.glDisableClientState(32884);
	}

	/**
	 * Turns on the three client states and the capability that disableClientStates turns off.
	 */
	public static void enableClientStates(GL10 gl10) {
		gl10.glEnableClientState(32884);
		gl10.glEnableClientState(32886);
		gl10.glEnableClientState(32888);
		gl10.glEnable(3553);
	}

	/**
	 * "{\"ws\":[{\"wb\":43,\"we\":84,\"cw\":[{\"rl\":0,\"w\":\"国际\",\"sc\":35,\"gm\":0},{\"rl\":0,\"w\":\"疫苗\",\"sc\":33,\"gm\":0},{\"rl\":0,\"w\":\"最大\",\"sc\":31,\"gm\":0}]},{\"wb\":85,\"we\":126,\"cw\":[{\"rl\":0,\"w\":\"行\",\"sc\":35,\"gm\":0},{\"rl\":0,\"w\":\"很惨\",\"sc\":33,\"gm\":0},{\"rl\":0,\"w\":\"脵本身\",\"sc\":31,\"gm\":0}]}]}"
	 */
	public static ArrayList<d> parseJsonResult(byte[] values,
			String charset) throws SpeechError, UnsupportedEncodingException {
		// Walks every "ws" entry and every "cw" alternative in it. Each alternative becomes a `d`
		// with "sc" in b and "w" in a, and insertSorted merges it into the list. Example: for two
		// ws entries scored 35, 33, 31 each, the second 35 lands after the first 35 and before the
		// first 33. Null bytes, empty text, bad JSON, a "nomatch" word and an empty result all end
		// as SpeechError(10, 30000).
		ArrayList<d> list = new ArrayList<d>();

		if (values == null) {
			throw new SpeechError(10, 30000);
		}

		String result = new String(values, charset);
		if (TextUtils.isEmpty(result)) {
			throw new SpeechError(10, 30000);
		}

		f.a("json result:" + result);
		try {
			JSONTokener tokener = new JSONTokener(result);
			JSONObject root = new JSONObject(tokener);

			JSONArray ws = root.getJSONArray("ws");
			for (int i = 0; i < ws.length(); i++) {
				JSONObject item = ws.getJSONObject(i);
				JSONArray cw = item.getJSONArray("cw");

				for (int j = 0; j < cw.length(); j++) {
					JSONObject obj = cw.getJSONObject(j);
					d cand = new d();
					cand.b = obj.getInt("sc");
					cand.a = obj.getString("w");

					// This throw happens inside the try, so the catch below rethrows it with the
					// same codes. A "nomatch" in any alternative discards every candidate already
					// parsed.
					if (cand.a.contains("nomatch")) {
						throw new SpeechError(10, 30000);
					}

					// 保存lattice信息
					if (obj.has("mn")) {
						JSONArray mn = obj.getJSONArray("mn");
						if (mn != null) {
							// The optional "mn" objects become string maps that replace c on the
							// candidate.
							cand.c = toHashMapList(mn);
						}
					}
					insertSorted(list, cand);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SpeechError(10, 30000);
		}

		if (list.size() <= 0) {
			throw new SpeechError(10, 30000);
		}

		return list;
	}

	/**
	 * Scans each inner array of the reply batch and merges every "dev_reply" object into its
	 * stored thread through updateReply. The returned value is the id list from the last
	 * addNewReplyId call, or "" when the input is empty or no reply was merged.
	 */
	public static String findDevReply(Context context, JSONArray jarr) {
		synchronized (BodyDef.class) {
			String latestReplyId = "";
			if (jarr == null || jarr.length() == 0) {
				return latestReplyId;
			}

			for (int i = 0; i < jarr.length(); i++) {
				// An exception abandons the rest of the current inner array only. The outer loop
				// carries on with the next one.
				try {
					JSONArray feedbackArray = jarr.getJSONArray(i);

					for (int j = 0; j < feedbackArray.length(); j++) {
						// String entries equal to "end" are skipped.
						if (feedbackArray.getString(j).equals("end")) {
							continue;
						}
						JSONObject feedback = feedbackArray.getJSONObject(j);
						String type = feedback.optString("type");
						if ("dev_reply".equalsIgnoreCase(type)) {
							// 判断是否更新成功
							if (BodyDef.updateReply(context, feedback)) {
								// 记录id列表
								latestReplyId = BodyDef.addNewReplyId(context, feedback.optString("feedback_id"));
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return latestReplyId;
		}
	}

	/**
	 * Http获取字符串(get方法)
	 * 
	 * @return 响应内容，失败时返回null
	 */
	private static String httpGetString(String urlStr, String uuid, JSONObject para) {
		// Creates a new client for each request and sets 30-second connect, socket and
		// connection-pool timeouts. Returns the body only for HTTP 200. Any other status, or any
		// exception, gives null.
		HttpParams httpParameters;
		HttpResponse response;
		final HttpGet get = new HttpGet(urlStr);
		HttpClient client = new DefaultHttpClient();

		httpParameters = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		ConnManagerParams.setTimeout(httpParameters, 30L * 1000L);
		try {

			response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				String feedback = EntityUtils.toString(response.getEntity());
				return feedback;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Keeps the list in descending order of b. The candidate goes before the first element with a
	 * strictly lower b, so ties keep arrival order. Example: inserting 33 into [35, 33, 31] gives
	 * [35, 33, 33(new), 31].
	 */
	private static void insertSorted(ArrayList<d> list, d candidate) {
		if (list.size() == 0) {
			list.add(candidate);
		} else {
			for (int i = 0; i < list.size(); i++) {
				d first = list.get(i);
				if (candidate.b > first.b) {
					list.add(i, candidate);
					return;
				}
			}
			list.add(candidate);
		}
	}

	/**
	 * Math.random is in [0, 1), so the result is in [-1, 1). Example: 0.75 gives 0.5.
	 */
	public static final float randomFloat() {
		return -1.0F + 2.0F * (float) Math.random();
	}

	public static JSONObject createFeedback(Context context, String contents, int age_group, int gender, JSONObject contact, JSONObject remark) {
		synchronized (BodyDef.class) {
			// Returns the object even after a JSONException, so callers may receive it with only
			// some of these fields set.
			JSONObject feedback = com.umeng.fb.g.c(context);
			try {
				feedback.put("user_id", feedback.getString("idmd5"));
				feedback.put("thread", contents);
				feedback.put("content", "Not supported on client yet");
				feedback.put("datetime", com.umeng.common.a.a.a());

				String appkey = feedback.getString("appkey");
				String user_id = feedback.getString("user_id");
				String timestamp = String.valueOf(System.currentTimeMillis());
				// The id is "FB[" + appkey + "_" + user_id + "]", then the current milliseconds,
				// then a random number from 1000 to 9999. Example: appkey K, user U, time 123 and
				// random 4567 give "FB[K_U]1234567".
				feedback.put("feedback_id", "FB" + "[" + appkey + "_" + user_id + "]" + timestamp + String.valueOf((int) (1000 + 9000 * Math.random())));
				feedback.put("type", "new_feedback");

				JSONObject userinfo = new JSONObject();
				userinfo.put("age_group", age_group);
				// Only 1 and 2 set a gender. Any other value leaves the key out of userinfo.
				switch (gender) {
					case 1:
						userinfo.put("gender", "male");
						break;
					case 2:
						userinfo.put("gender", "female");
						break;
				}
				userinfo.put("contact", contact);
				userinfo.put("remark", remark);
				feedback.put("userinfo", userinfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return feedback;
		}
	}

	/**
	 * Builds a user reply tagged with the given feedback_id. Its reply_id is "RP" plus the current
	 * milliseconds plus a random number from 1000 to 9999, and isOldReply compares ids in this
	 * layout.
	 */
	public static JSONObject createUserReply(Context context, String content, String feedback_id) {
		synchronized (BodyDef.class) {
			String appkey = com.umeng.common.b.e(context);
			String user_id = com.umeng.common.b.b(context);
			JSONObject reply = new JSONObject();

			try {
				reply.put("type", "user_reply");
				reply.put("appkey", appkey);
				reply.put("content", content);
				reply.put("user_id", user_id);
				reply.put("datetime", com.umeng.common.a.a.a());
				reply.put("feedback_id", feedback_id);

				long s1 = System.currentTimeMillis();
				int s2 = (int) (1000 + 9000 * Math.random());
				reply.put("reply_id", "RP" + String.valueOf(s1) + String.valueOf(s2));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return reply;
		}
	}

	/**
	 * Copies the first size floats of the array into the buffer. API level 9 and above use the
	 * buffer's bulk put, and older levels use the BufferUtils helper.
	 */
	public static void putFloats(float[] paramArrayOfFloat, int oft, FloatBuffer buffer, int size) {
		if (Build.VERSION.SDK_INT >= 9)
			buffer.put(paramArrayOfFloat, 0, size);
		else
			BufferUtils.a(paramArrayOfFloat, 0, buffer, size);
	}

	/**
	 * Parses a line-based result. Each CRLF-separated line becomes one candidate built from its
	 * tab-separated attributes. The candidates stay in input order and are not sorted by score.
	 */
	public static ArrayList<d> parseResultLines(byte[] values, String charset) throws SpeechError, UnsupportedEncodingException {
		ArrayList<d> ret = new ArrayList<d>();

		if (values == null) {
			throw new SpeechError(10, 30000);
		}

		String resultLines = new String(values, charset);
		if (TextUtils.isEmpty(resultLines)) {
			throw new SpeechError(10, 30000);
		}

		// Spaces and newlines are removed and the text is lowercased before the check, so "
		// NoMatch\n" also raises the error.
		if (resultLines.replace(" ", "").replace("\n", "").toLowerCase().equals("nomatch")) { // 没有匹配结果
			throw new SpeechError(10, 30000);
		}

		try {
			String[] oneCandicate = resultLines.split("\r\n"); // 一行一个候选项，每个候选项一行多个属性
			for (int i = 0; i < oneCandicate.length; i++) {
				String[] attrs = oneCandicate[i].split("\t");
				int attrLength = attrs.length;
				// Only a line made entirely of tabs splits into an empty array. An empty line
				// splits into one empty attribute and still adds a blank candidate.
				if (attrLength == 0) {
					continue;
				}

				d candidate = new d();

				// 一个属性一个属性的获得
				for (int j = 0; j < attrLength; j++) {
					if (-1 != attrs[j].indexOf("confidence")) {
						// The extra +1 skips the separator after the key. Example: "confidence=80"
						// yields 80, and a non-number throws, which becomes SpeechError below.
						candidate.b = Integer.parseInt(attrs[j].substring("confidence".length() + 1));
					} else if (-1 != attrs[j].indexOf("contact=")) {
						candidate.a = attrs[j].substring("contact=".length());
					} else if (-1 != attrs[j].indexOf("input=")) {
						String inputStr = attrs[j].substring("input=".length());
						HashMap<String, String> tmpMap = new HashMap<String, String>();
						tmpMap.put("input=", inputStr);
						// Each input attribute adds one single-entry map to c under the key
						// "input=".
						candidate.c.add(tmpMap);
					}
				}

				ret.add(candidate);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SpeechError(10, 30000);
		}

		if (ret.size() <= 0) {
			throw new SpeechError(10, 30000);
		}

		return ret;
	}

	/**
	 * False for null or empty input; otherwise true when the text contains "sms" or "cantonese".
	 */
	public static boolean isSpecialLanguage(String language) {
		return !(TextUtils.isEmpty(language)) && (language.contains("sms") || language.contains("cantonese"));
	}

	/**
	 * commit() writes synchronously. Because this method is synchronized on the class, writes from
	 * the static helpers here do not interleave.
	 */
	private static synchronized void putPref(SharedPreferences sharedPreferences, String key, String value) {
		sharedPreferences.edit().putString(key, value).commit();
	}

	/**
	 * Drops the whole thread for this id.
	 */
	public static synchronized void removeFeedback(Context context, String feedbackId) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
		sharedPreferences.edit().remove(feedbackId).commit();
	}

	/**
	 * Rebuilds the comma-joined list without replyId, skipping blank entries and trimming the
	 * rest. Example: "a,b,c" without "b" becomes ",a,c", the same leading-comma layout
	 * addNewReplyId produces.
	 */
	public static void removeNewReplyId(Context context, String replyId) {
		synchronized (BodyDef.class) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("UmengFb_Nums", Context.MODE_PRIVATE);
			if (com.umeng.common.a.a.c(replyId)) {
				return;
			}

			String str = sharedPreferences.getString("newReplyIds", "");
			String[] ids = str.split(",");

			str = "";
			for (String id : ids) {
				if (com.umeng.common.a.a.c(id)) {
					continue;
				}

				if (!id.equals(replyId)) {
					str = str + "," + id.trim();
				}
			}

			putPref(sharedPreferences, "newReplyIds", str);
		}
	}

	public static synchronized void removePref(Context context, String name, String keyToRemove) {
		SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		pref.edit().remove(keyToRemove).commit();
	}

	/**
	 * Rewrites the stored thread without the entry at index, deletes the key when the thread has
	 * one entry, and then removes the same index from the in-memory Conversation.
	 */
	public static synchronized void removeReply(Context context, Conversation feedback, int index) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		String feedback_id = feedback.id;
		String json = sharedPreferences.getString(feedback_id, null);
		
		try {
			JSONArray targetArray = new JSONArray();
			JSONArray array = new JSONArray(json);

			int total = array.length();
			if (total != 1) {
				for (int i = 0; i <= total - 1; i++) {
					if (i != index) {
						targetArray.put(array.getJSONObject(i));
					}
				}
				editor.putString(feedback_id, targetArray.toString());
			} else {
				editor.remove(feedback.id);
			}
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// This runs even when the stored JSON failed to parse, so the object and the preferences
		// can then differ.
		feedback.removeReply(index);
	}

	/**
	 * Merges a received reply into the stored feedback thread.
	 * A user reply replaces an earlier copy with the same reply id; any other
	 * reply is only added when its id is newer than the stored maximum.
	 */
	public static synchronized boolean updateReply(Context context, JSONObject reply) {
		boolean ret = true;
		String feedbackId = reply.optString("feedback_id");
		SharedPreferences sharedPreferences = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
		try {
			String json = sharedPreferences.getString(feedbackId, null);
			JSONArray array = new JSONArray(json);
			// A user reply replaces any stored entry with the same reply_id, compared
			// case-insensitively and searching from the newest end, and then goes at the end.
			if ("user_reply".equals(reply.opt("type"))) {
				Conversation feedback = new Conversation(array);
				for (int i = array.length() - 1; i >= 0; i--) {
					String storedReplyId = array.getJSONObject(i).optString("reply_id", null);
					String replyId = reply.optString("reply_id", null);
					if (storedReplyId != null && storedReplyId.equalsIgnoreCase(replyId)) {
						removeReply(context, feedback, i);
						break;
					}
				}
				// The thread is read again because removeReply has already committed a shorter
				// array, which makes the earlier array stale.
				String updatedJson = sharedPreferences.getString(feedbackId, null);
				JSONArray updatedArray = new JSONArray(updatedJson);
				updatedArray.put(reply);
				putPref(sharedPreferences, feedbackId, updatedArray.toString());
				return ret;
			}
			// Other replies are checked against the highest reply id stored for this thread, which
			// defaults to "RP0". Example: stored RP100 and incoming RP150 means the reply is added
			// and both indexes become RP150. Incoming RP90 returns false.
			SharedPreferences replyIndex = context.getSharedPreferences("umeng_reply_index", Context.MODE_PRIVATE);
			String maxReplyId = replyIndex.getString(feedbackId, "RP0");
			String replyId = reply.optString("reply_id");
			if (!isOldReply(maxReplyId, replyId)) {
				// The server's datetime is replaced with the local time of receipt.
				reply.put("datetime", com.umeng.common.a.a.a());
				array.put(reply);
				putPref(sharedPreferences, feedbackId, array.toString());
				putPref(replyIndex, feedbackId, replyId);
				putPref(context.getSharedPreferences("UmengFb_Nums", Context.MODE_PRIVATE), "maxReplyID", replyId);
				return ret;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Compares the numeric parts of two reply ids (after the "RP" prefix).
	 * 
	 * @return true if the local maximum is not lower than the given reply id
	 */
	public static boolean isOldReply(String localMaxReplyId, String replyId) {
		boolean ret = true;
		Log.i("Helper", "[reply_id_of_b]" + replyId);
		// A null id on either side counts as not old, so the reply is accepted.
		if (localMaxReplyId != null && replyId != null) {
			try {
				// substring(2) drops the two-letter prefix, and the digits are compared as doubles
				// because a 17-digit id does not fit in an int. Example: "RP0" against "RP12345"
				// gives 0 >= 12345, which is false, so the reply is new.
				if (!(Double.parseDouble(localMaxReplyId.substring(2)) >= Double.parseDouble(replyId.substring(2)))) {
					ret = false;
				}
			} catch (Exception e) {
				// Unparsable ids leave the result true, so such a reply is treated as old and
				// rejected.
				Log.w("Helper", "reply id invalid.LocalMaxReplyId:" + localMaxReplyId + "reply_id_of_b:" + replyId);
			}
		} else {
			ret = false;
		}
		return ret;
	}

	public static void resetPoint(org.cocos2d.types.d point) {
		point.a = 0;
		point.b = 0;
	}

	/**
	 * Writes one minus tow into three and leaves both inputs unchanged.
	 */
	public static void subtractPoint(org.cocos2d.types.d one, org.cocos2d.types.d tow, org.cocos2d.types.d three) {
		three.a = one.a - tow.a;
		three.b = one.b - tow.b;
	}

	/**
	 * Adds p2 into p1 in place.
	 */
	public static void addPoint(org.cocos2d.types.d p1, org.cocos2d.types.d p2) {
		p1.a += p2.a;
		p1.b += p2.b;
	}

	/**
	 * Multiplies both coordinates of p in place.
	 */
	public static void scalePoint(org.cocos2d.types.d p, float scale) {
		p.a *= scale;
		p.b *= scale;
	}

	/**
	 * Assigns the four values to target's fields; valueA goes to a, valueB to b, valueC to c and
	 * valueD to d.
	 */
	public static void setRect(j target, float valueA, float valueB, float valueC, float valueD) {
		target.d = valueD;
		target.a = valueA;
		target.b = valueB;
		target.c = valueC;
	}

	/**
	 * Copies every key of the object into a map, reading each value with getString.
	 */
	private static HashMap<String, String> toStringMap(JSONObject obj) throws JSONException {
		HashMap<String, String> map = new HashMap<String, String>();
		
		Iterator<String> it = obj.keys();
		
		while(it.hasNext()){
			String key = it.next();
			map.put(key, obj.getString(key));
		}
		return map;
	}

	/**
	 * Every element must be a JSON object. Otherwise the JSONException reaches the caller, which
	 * in the parse methods turns it into an error or a log line.
	 */
	private static ArrayList<HashMap<String, String>> toHashMapList(JSONArray jsonArray)
			throws JSONException {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObj = jsonArray.getJSONObject(i);
			list.add(toStringMap(jsonObj));
		}
		return list;
	}

	/**
	 * Same directory that createResFile fills. Returns "" if the path lookup throws.
	 */
	public static String getAiWriteDir(Context context){
		String dir = "";
		
		try {
			dir = context.getFilesDir().getAbsolutePath()+"/Aiwtrite/";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dir;
	}

	/**
	 * Scales degrees by pi/180 in float. Example: 90 gives about 1.5707964.
	 */
	public static float toRadians(float f) {
		return (float) (f / 180F * 3.1415927F);
	}

	/**
	 * Inverse of toRadians. Example: 3.1415927 gives 180.
	 */
	public static float toDegrees(float f) {
		return (float) (f / 3.1415927F * 180F);
	}

	/**
	 * Joins the first "cw" word of each "ws" entry and skips entries with no alternatives. An
	 * object with no "ws" key yields "".
	 */
	private static String extractText(JSONObject item) throws JSONException {
		String text = "";
		
		if (!item.has("ws")) {
			return text;
		}

		JSONArray ws = item.getJSONArray("ws");
		for (int i = 0; i < ws.length(); i++) {
			JSONArray cw = ws.getJSONObject(i).getJSONArray("cw");

			if (cw.length() > 0) {
				text += cw.getJSONObject(0).getString("w");
			}
		}
		return text;
	}

	public static byte[] gzipAndXor(byte[] strBytes) {
		byte[] compressed = null;
		GZIPOutputStream gZipOutputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;

		if (null != strBytes) {
			byteArrayOutputStream = new ByteArrayOutputStream();

			try {
				gZipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
				gZipOutputStream.write(strBytes);
				// finish() writes the gzip trailer, so it must run before toByteArray or the
				// captured bytes would be incomplete.
				gZipOutputStream.finish();
				gZipOutputStream.flush();
				compressed = byteArrayOutputStream.toByteArray();

				// 压缩后的数据逐字节异或5
				for (int i = 0; i < compressed.length; i++) {
					// The XOR uses a fixed key of 5 and undoes itself; gunzipAndXor applies it
					// again before decompressing.
					compressed[i] ^= (byte) 5;
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (null != gZipOutputStream) {
						gZipOutputStream.close();
					}
					byteArrayOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
		// Null for null input or after an IOException.
		return compressed;
	}

	/**
	 * Returns false instead of throwing when put rejects the key or value.
	 */
	public static synchronized boolean putSafely(JSONObject dict, String key, String value) {
		boolean ret = false;
		try {
			dict.put(key, value);
			ret = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * markOk, markFailed and markSending only set "state" on the object in memory. Nothing is
	 * stored until a save method runs.
	 */
	public static synchronized boolean markOk(JSONObject feedback) {
		return putSafely(feedback, "state", "ok");
	}

	public static synchronized boolean markFailed(JSONObject feedback) {
		return putSafely(feedback, "state", "fail");
	}

	public static synchronized boolean markSending(JSONObject feedback) {
		return putSafely(feedback, "state", "sending");
	}

	/**
	 * The state is set before appending, so the stored copy carries "sending".
	 */
	public static synchronized void saveSending(Context context, JSONObject feedback) {
		markSending(feedback);
		appendFeedback(context, feedback);
	}

	public static synchronized void saveFailed(Context context, JSONObject feedback) {
		markFailed(feedback);
		appendFeedback(context, feedback);
	}

	/**
	 * Returns null when the thread is missing or its JSON cannot be parsed.
	 */
	public static synchronized Conversation loadFeedback(Context context, String feedbackId) {
		Conversation feedback = null;
		SharedPreferences sharedPreferences = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);

		String json = sharedPreferences.getString(feedbackId, null);
		try {
			JSONArray array = new JSONArray(json);
			feedback = new Conversation(array);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return feedback;
	}

	/**
	 * Treats every value in the "feedback" preferences as a JSON array string. The first value
	 * that fails stops the scan, and only the threads read before it are returned.
	 */
	public static synchronized List<Conversation> loadAllFeedbacks(Context context) {
		List<Conversation> allUIFeedbacks = new ArrayList<Conversation>();

		try {
			SharedPreferences sharedPreferences = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
			Map<String, ?> all = sharedPreferences.getAll();
			Iterator iterator = all.values().iterator();

			while (iterator.hasNext()) {
				String value = (String) iterator.next();
				JSONArray curFeedBack = new JSONArray(value);
				Conversation uiFeedback = new Conversation(curFeedBack);
				allUIFeedbacks.add(uiFeedback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allUIFeedbacks;
	}

	/**
	 * Each of these three helpers looks up a resource id by name through the same helper.
	 */
	public static int getProgressTextId(Context context) {
		return com.umeng.common.c.a(context).a("umeng_common_progress_text");
	}

	public static int getProgressBarId(Context context) {
		return com.umeng.common.c.a(context).a("umeng_common_progress_bar");
	}

	public static int getTitleId(Context context) {
		return com.umeng.common.c.a(context).a("umeng_common_title");
	}

	/**
	 * Parameter set shared by the constructor, putParam, getParamString and getHeaderJson.
	 */
	private a params = null;

	/**
	 * Fills params with language, app id, a checksum, version, network details, a log timestamp,
	 * skin and location values.
	 */
	public BodyDef(Context context) {

		a mscInfo = com.iflytek.msc.d.a.a(context);
		params = mscInfo.b();

		params.a("lang", com.iflytek.c.a.c());
		
		// The app id comes from the first of four sources that returns a non-null module. When all
		// four are null, appid is "".
		b module = com.iflytek.speech.a.a.h();
		if(module==null)
			module = g.f();
		if(module==null)
			module = k.f();
		if(module==null)
			module = SpeechUser.f();
		
		String appid = "";
		if(module!=null)
		appid = module.b().a("appid");
		params.a("appid",appid);
		
		params.a("md5", com.iflytek.msc.a.a.d("md5"));
		params.a("msc.ver", "2.0.1025.1030");
		
		addNetworkParams(context, params);
		params.a("logtime", "" + System.currentTimeMillis());

		if (!TextUtils.isEmpty(com.iflytek.c.a.a)) {
			params.a("msc.skin", com.iflytek.c.a.a);
		} else {
			params.a("msc.skin", "null");
		}
		
		params.a("msc.lat", "" + com.iflytek.a.a.a(context).a("msc.lat"));
		params.a("msc.lng", "" + com.iflytek.a.a.a(context).a("msc.lng"));
		
	}

	public String getParamString(){
		// msc.init is refreshed on every call, so the string reflects its value at call time.
		params.a("msc.init", ""+com.iflytek.a.c.a_3);
		return params.toString();
	}
	
	/**
	 * Copies every entry from params.c() into a nested object, giving {"header": {...}}.
	 */
	public JSONObject getHeaderJson(boolean upload) {
		JSONObject jsonobj = new JSONObject();
		JSONObject header = new JSONObject();
		Set<Map.Entry<String, String>> set = params.c().entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		try {
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				header.put(entry.getKey(), entry.getValue());
			}
			jsonobj.put("header", header);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonobj;
	}

	public void putParam(String key, String value) {
		params.a(key, value);
	}

	/**
	 * Adds network, device, app and OS details to the caller's parameter set and returns its
	 * serialized form. A null context throws SpeechError(8, 30000) before anything is added.
	 */
	public static String buildParams(Context context, a params) throws SpeechError {

		if (context == null) {
			throw new SpeechError(8, 30000);
		}

		String configText = "";

		addNetworkParams(context, params);
		params.a("timeout", "20000", false);
		params.a("auth", "1", false);
		params.a("msc.ver", "2.0.1025.1030");

		if (!TextUtils.isEmpty(com.iflytek.c.a.a)) {
			params.a("msc.skin", com.iflytek.c.a.a);
		} else {
			params.a("msc.skin", "null");
		}

		a mscInfo = com.iflytek.msc.d.a.a(context);
		params.a("mac", mscInfo.a("net.mac"), false);
		params.a("dvc", getDeviceId(context), false);
		params.a("msc.lat", "" + com.iflytek.a.a.a(context).a("msc.lat"), false);
		params.a("msc.lng", "" + com.iflytek.a.a.a(context).a("msc.lng"), false);


		params.a(mscInfo, "app.name");
		params.a(mscInfo, "app.path");
		params.a(mscInfo, "app.pkg");
		params.a(mscInfo, "app.ver.name");
		params.a(mscInfo, "app.ver.code");

		params.a(mscInfo, "os.system");
		params.a(mscInfo, "os.resolution");
		params.a(mscInfo, "os.density");
		params.a(mscInfo, "net.mac");
		params.a(mscInfo, "os.imei");
		params.a(mscInfo, "os.imsi");
		params.a(mscInfo, "os.version");
		params.a(mscInfo, "os.release");

		params.a(mscInfo, com.iflytek.msc.d.a.a[0][0]);
		params.a(mscInfo, com.iflytek.msc.d.a.a[1][0]);
		params.a(mscInfo, com.iflytek.msc.d.a.a[2][0]);
		params.a(mscInfo, com.iflytek.msc.d.a.a[3][0]);

		// Log settings are added only when the level is not none: detail maps to 31, normal to 15,
		// low to 7, and any other level to -1.
		if (params != null && Setting.d != LOG_LEVEL.none) {
			String logUrl = null;
			if (TextUtils.isEmpty(logUrl))
				logUrl = "/sdcard/msc/msc.log";
			int logLvel = -1;
			if (Setting.d == LOG_LEVEL.detail) {
				logLvel = 31;
			} else if (Setting.d == LOG_LEVEL.normal) {
				logLvel = 15;
			} else if (Setting.d == LOG_LEVEL.low) {
				logLvel = 7;
			}

			com.iflytek.msc.d.g.c(logUrl);
			params.a("log", logUrl);
			params.a("lvl", "" + logLvel);
		}

		params.a("output", "1", false);

		configText = params.toString();

		return configText;
	}

	/**
	 * True only for a non-null object whose "state" equals "ok".
	 */
	public static boolean isOk(JSONObject feedback) {
		boolean ret = false;
		if (feedback != null) {
			try {
				if (feedback.has("state") && "ok".equals(feedback.getString("state"))) {
					ret = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * A missing net_enabled key counts as enabled, because the default passed is true.
	 */
	public static boolean isNetDisabled(a sp) {
		return !(sp.a("net_enabled", true));
	}

	/**
	 * Adds network details and the synthesis settings from SpeechConfig, and puts the text to
	 * speak under "tte".
	 */
	public static String buildTtsParams(Context context,a sparams,String content) {
		addNetworkParams(context, sparams);
		sparams.a("aue", "speex-wb", false);
		sparams.a("ssm", "1",false);
		sparams.a("auf=audio/L16;rate", ""+SpeechConfig.c(),false);
		sparams.a("vcn", SpeechConfig.d(),false);
		sparams.a("spd", SpeechConfig.f(),false);
		sparams.a("vol", SpeechConfig.g(),false);
		sparams.a("pch", ""+SpeechConfig.e(),false);
		sparams.a("bgs", SpeechConfig.h(),false);
		sparams.a("tte", content,false);
		return sparams.toString();
	}
	
	/**
	 * Adds network details and recognition settings. A non-empty language other than "asr" selects
	 * "iat" and sets "ent" to the language plus a rate suffix; otherwise "sub" is "asr".
	 */
	public static String buildAsrParams(Context context,String language, a sparams,boolean mulLine) {
		addNetworkParams(context, sparams);
		sparams.a("aue", "speex-wb", false);
		sparams.a("rst", "json",false);
		sparams.a("rse", "utf-8",false);
		sparams.a("tte", "gb2312",false);
		
		sparams.a("ssm", "1", false);
		
		if (!(TextUtils.isEmpty(language)) && !language.equals("asr")) {
			sparams.a("sub", "iat", false);
			// 8000, 11000 and 16000 map to their own suffix, and every other rate falls back to
			// "22k". Example: "sms" at 16000 gives "sms16k".
			switch (SpeechConfig.a()) {
			case 8000:
				sparams.a("ent", language + "8k", false);
				break;
			case 11000:
				sparams.a("ent", language + "11k", false);
				break;
			case 16000:
				sparams.a("ent", language + "16k", false);
				break;
			case 22000:
				sparams.a("ent", language + "22k", false);
				break;
			default:
				sparams.a("ent", language + "22k", false);
				break;
			}
		} else {
			sparams.a("sub", "asr", false);
		}
		
		sparams.a("auf=audio/L16;rate", ""+SpeechConfig.a(),false);
		
		// Multi-line mode uses longer end-of-speech settings: 5000/1800/1800 instead of
		// 4000/700/700.
		if (mulLine) {
			sparams.a("vad_timeout", "5000", false);
			sparams.a("vad_speech_tail", "1800", false);
			sparams.a("eos", "1800", false);
		} else {
			sparams.a("vad_timeout", "4000", false);
			sparams.a("vad_speech_tail", "700", false);
			sparams.a("eos", "700", false);
		}
		
		return sparams.toString();
	}
	
	/**
	 * Adds network details and JSON/UTF-8 result settings, then returns the serialized set.
	 */
	public static String addCommonParams(Context context, a sparams) {
		addNetworkParams(context, sparams);
		sparams.a("ssm", "1", false);
		sparams.a("rst", "json",false);
		sparams.a("rse", "utf-8",false);
		sparams.a("tte", "utf-8",false);

		return sparams.toString();
	}

	/**
	 * XORs the caller's array in place and returns the same array, or null for null. Calling it
	 * twice restores the original bytes.
	 */
	public static byte[] xorBytes(byte[] strBytes) {
		byte[] result = null;
		if (null == strBytes) {

		} else {
			result = strBytes;
			for (int i = 0; i < result.length; i++) {
				result[i] ^= (byte) 5;
			}
		}

		return result;
	}

	public static byte[] gunzipAndXor(byte[] gzipedBytes) {
		byte[] decompressed = null;
		GZIPInputStream gunzip = null;

		if (null != gzipedBytes) {
			// 先逐字节异或5还原压缩数据
			for (int i = 0; i < gzipedBytes.length; i++) {
				// This also changes the caller's array in place, so the input no longer holds the
				// compressed bytes afterwards.
				gzipedBytes[i] ^= (byte) 5;
			}

			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(gzipedBytes);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			try {

				gunzip = new GZIPInputStream(byteArrayInputStream);
				byte[] buffer = new byte[1024];

				int length = 0;
				// Reads in 1024-byte chunks until the stream reports -1.
				while ((length = gunzip.read(buffer, 0, buffer.length)) != -1) {
					byteArrayOutputStream.write(buffer, 0, length);
				}

				decompressed = byteArrayOutputStream.toByteArray();
				byteArrayOutputStream.flush();

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (null != gunzip) {
						gunzip.close();
					}
					byteArrayInputStream.close();
					byteArrayOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return decompressed;
	}

	/**
	 * 获取网络状态
	 */
	public static String getWapProxy(NetworkInfo info) {
		// Wi-Fi gives "wifi". Other networks give the lowercased extra info with known prefixes
		// folded into one name, such as "3gwap..." becoming "uniwap". Anything thrown gives
		// "none".
		String result = "none";
		if (null == info) {
			result = "none";
		} else {
			try {
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					result = "wifi";
				} else {
					result = info.getExtraInfo().toLowerCase();
					if (TextUtils.isEmpty(result)) {
						result = "none";
					} else {
						if (result.startsWith("3gwap")
								|| result.startsWith("uniwap")) {
							result = "uniwap";
						} else if (result.startsWith("cmwap")) {
							result = "cmwap";
						} else if (result.startsWith("ctwap")) {
							result = "ctwap";
						}
					}
				}
			} catch (Exception e) {
				f.a(e.toString());
				result = "none";
			}
		}
		return result;
	}

	/**
	 * 获取移动网络链接类型
	 */
	public static String getNetSubtype(NetworkInfo info) {
		// Non-Wi-Fi networks give the subtype name, a semicolon and the subtype number. Wi-Fi,
		// null input and errors give "none".
		String subType = "none";
		if (null == info) {
			subType = "none";
		} else {
			try {
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					subType = "none";
				} else {
					subType = "" + info.getSubtypeName();
					subType += ";" + info.getSubtype();
				}
			} catch (Exception e) {
				f.a(e.toString());
				subType = "none";
			}
		}
		return subType;
	}

	/**
	 * Always sets wap_proxy. net_subtype is added only when there is an active network.
	 */
	public static void addNetworkParams(Context context,
			a speechParams) {
		if (context == null) {
			speechParams.a("wap_proxy", "none", false);
		} else {
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connMgr.getActiveNetworkInfo();
			if (info == null) {
				speechParams.a("wap_proxy", "none", false);
			} else {
				speechParams.a("wap_proxy", getWapProxy(info), false);
				speechParams.a("net_subtype", getNetSubtype(info), false);
			}
		}
	}

	public static void checkNetworkAvailable(Context context)
			throws SpeechError {
		// The check is skipped when Setting.b is false, and a null context also passes.
		if (!Setting.b) {
			return;
		}
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService("connectivity");
			// Passes as soon as any network is connected or connecting, and throws SpeechError(1,
			// 30000) when none is.
			NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
			if ((infos != null) && (infos.length > 0)) {
				int i = 0;
				for (; i < infos.length; i++) {
					if (infos[i].isConnectedOrConnecting()) {
						return;
					}
				}
			}
			throw new SpeechError(1, 30000);
		}
	}

	public static String getDeviceId(Context context) {
		String androidID = null;
		if (context == null) {
			androidID = "null";
		} else {
			a mscInfo = com.iflytek.msc.d.a.a(context);
			// Joins IMSI and IMEI with "|". A result under 10 characters falls back to net.mac,
			// and an empty value returns null.
			String mainID = mscInfo.a("os.imsi") + "|"
					+ mscInfo.a("os.imei");
			if (mainID.length() < 10) {
				mainID = mscInfo.a("net.mac");
			}

			if (TextUtils.isEmpty(mainID) || mainID.length() <= 0) {
				androidID = null;
				return androidID;
			}

			androidID = mainID;
		}
		return androidID;
	}

	public static String fetchUrl(String url) {
		return httpGetString(url, null, null);
	}

	/**
	 * Replaces c on the candidate with the "sr" objects. Null or empty input leaves the candidate
	 * unchanged, and parse errors are only logged.
	 */
	public static void parseSrResult(d candidate,
			byte[] values, String charset) throws UnsupportedEncodingException {
		String result;

		if (values == null) {
			return;
		}

		result = new String(values, charset);
		if (TextUtils.isEmpty(result)) {
			return;
		}

		try {
			JSONTokener tokener = new JSONTokener(result);
			JSONObject root = new JSONObject(tokener);

			if (root.has("sr")) {
				JSONArray mn = root.getJSONArray("sr");
				if (mn != null) {
					candidate.c = toHashMapList(mn);
				}
			}

		} catch (Exception e) {
			f.b(e.toString());
		}
	}

	/**
	 * Joins the text of the root object and then of each "fs" entry. On a parse error it returns
	 * whatever text was joined before the failure.
	 */
	public static String parseTtsResult(byte[] values, String charset)
			throws UnsupportedEncodingException {
		String ret = "";

		if (values == null) {
			return ret;
		}

		String result;
		result = new String(values, charset);
		f.a("json result:" + result);
		if (TextUtils.isEmpty(result)) {
			return ret;
		}

		try {
			JSONTokener tokener = new JSONTokener(result);
			JSONObject root = new JSONObject(tokener);
			ret += extractText(root);

			if (root.has("fs")) {
				JSONArray fs = root.getJSONArray("fs");
				for (int i = 0; i < fs.length(); i++) {
					ret += extractText(fs.getJSONObject(i));
				}
			}

			return ret;

		} catch (Exception e) {
			f.b("can't parse json result");
		}
		return ret;
	}

	/**
	 * Appends ",replyId" unless the id already occurs as a substring of the stored list. Returns
	 * the list as stored afterwards. Example: "" plus "x" gives ",x".
	 */
	private static synchronized String addNewReplyId(Context context, String replyId) {
		String newReplyIds;
		SharedPreferences sharedPreferences = context.getSharedPreferences("UmengFb_Nums", Context.MODE_PRIVATE);

		newReplyIds = sharedPreferences.getString("newReplyIds", "");

		if (newReplyIds.contains(replyId)) {

		} else {
			newReplyIds = newReplyIds + "," + replyId;
			putPref(sharedPreferences, "newReplyIds", newReplyIds);
		}
		return newReplyIds;
	}
	
	/**
	 * 判断当前连接的网络是否支持wap代理.
	 * 
	 * @param context
	 * @return 如果是wap网络，返回wap代理的地址,否则返回null.
	 */
	public static String getProxyHost(Context context) {
		String proxyAddress = null;
		PackageManager pm = context.getPackageManager();
		// Without the network-state permission, the method returns null without querying
		// connectivity.
		int perm = pm.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName());
		if (perm != PackageManager.PERMISSION_GRANTED) {
			return proxyAddress;
		}

		try {
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo == null) {
				return proxyAddress;
			}
			if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
				//wifi网络
				return proxyAddress;
			}
			String extraInfo= networkInfo.getExtraInfo();
			if (com.mobclick.android.b.c) {
				Log.i("TAG", "net type:"+extraInfo);
			}
			if(extraInfo==null) return proxyAddress;
			// Only an exact match of these three names returns the fixed proxy host. Wi-Fi,
			// missing info and any other value return null.
			if(extraInfo.equals("cmwap")||extraInfo.equals("3gwap")||extraInfo.equals("uniwap")){
				proxyAddress = "10.0.0.172";
			}
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return proxyAddress;
	}

	/**
	 * Each body type carries a fixed integer from getValue: static 0, kinematic 1, dynamic 2.
	 */
	public static enum BodyType {
	    StaticBody(0),
	    KinematicBody(1),
		DynamicBody(2);
    
	    private int value;
    
	    private BodyType(int value){
	        this.value = value;
	    }
    
	    public int getValue() {
	        return value;
	    }
	}
}
