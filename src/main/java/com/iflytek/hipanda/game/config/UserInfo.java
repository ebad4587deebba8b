/*
 * Holds the player's profile, account and location settings, loaded from the app's shared
 * preferences when constructed and written back by save(). Setters change a field only when the
 * new value is non-empty and different, and then mark the object dirty so callers can check
 * isDirty() before saving. The constructor also copies the loading background and photo files from
 * assets when they are missing, and restores remembered account/password pairs from a JSON string.
 * A location comes from the last known fix or the listener and goes into reverseGeocode, with an
 * IP-based city lookup as a fallback; both report through the shared city callback into game
 * progress.
 */
package com.iflytek.hipanda.game.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.iflytek.hipanda.game.net.CityFromIpLoader;
import com.iflytek.hipanda.game.net.GeoCityLoader;
import com.iflytek.hipanda.game.net.ResultCallback;
import com.iflytek.hipanda.subject.score.ScoreSystemManage;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.PandaMain;
import com.umeng.common.c;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	private String deviceId = "";
	
	/**
	 * "0" means no user; isLoggedIn() treats any other value as logged in.
	 */
	private String uid = "0";

	private String umid = "3";

	private boolean showTips = true;

	private String enterDate = "2011-01-01";

	private String babyEmail = null;

	private String phone = null;

	private String account = null;

	private String nickname = null;

	private String password = null;

	private String birthday = null;

	private String province = null;

	private String city = null;

	private String sex = "0";

	private int playTime = 0;

	/**
	 * JSON array of {account, password} objects, parsed into accountPasswords at construction and
	 * rebuilt from that map in save().
	 */
	private String privateData = "";

	/**
	 * Remembered passwords keyed by account; putting the same account again keeps only the latest
	 * password.
	 */
	private HashMap<String, String> accountPasswords = new HashMap<String, String>();

	private int netSet = 0;

	private String loadBgVersion = "0";

	/**
	 * Package-visible so LocationUpdateListener can set it; stays null until a fix is found.
	 */
	Location location = null;

	private Context context = null;

	/**
	 * Stored coordinates, -1 when none were saved; getLocationParams sends the stored pair only
	 * when at least one of the two is non-negative.
	 */
	private float latitude = -1.0f;

	private float longitude = -1.0f;

	/**
	 * Set by any setter that changes a saved field and by reset(); cleared only by save().
	 */
	private boolean dirty = false;

	/**
	 * Shared by the IP and geocode lookups, so both deliver their city to game progress the same
	 * way.
	 */
	private ResultCallback cityListener = new UserInfoCityListener(this);

	private final LocationListener locationListener = new LocationUpdateListener(
			this);

	public UserInfo(Context context) {
		this.context = context;
		// Must run first, because parsePrivateData at the end reads the privateData string loaded
		// here.
		loadPreferences();

		// loadingBgPath() also creates the layout directory, so the asset copy below has a target.
		File f = new File(loadingBgPath());
		com.iflytek.msc.d.f.a("UserInfo", loadingBgPath());
		if (!f.exists()) {
			com.iflytek.msc.d.f.a("UserInfo", "loadBgFolderPath: " + layoutDir());
			RandomUtil.copyAssetFile(context, "layoutres/loading_bg.png",
					layoutDir(), "loading_bg.png");
		}
		f = new File(photoPath());
		com.iflytek.msc.d.f.a("UserInfo", photoPath());
		// The whole photo asset folder is copied only when photo.png is absent.
		if (!f.exists()) {
			com.iflytek.msc.d.f.a("UserInfo", "photo:" + photoDir());
			RandomUtil.copyAssetDir(context, "photo", photoDir());
		}
		parsePrivateData();
	}

	private String photoDir() {
		return context.getFilesDir().getAbsolutePath() + File.separator + "photo"
				+ File.separator;
	}
	
	private String layoutDir() {
		return context.getFilesDir().getAbsolutePath() + File.separator + "layoutres"
				+ File.separator;
	}

	private String loadingBgPath() {
		String path = layoutDir();
		RandomUtil.ensureDir(path);
		return path + "loading_bg.png";
	}

	private void loadPreferences() {
		// Any unexpected failure stops the remaining reads silently, so later fields keep their
		// initial values.
		try {
			SharedPreferences settings = context.getSharedPreferences(
					context.getPackageName(), 0);

			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				// A failure here leaves deviceId as the empty string without stopping the reads
				// that follow.
				deviceId = telephonyManager.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			uid = settings.getString("uid", "0");
			umid = settings.getString("umid", "3");
			babyEmail = settings.getString("babyemail", null);
			phone = settings.getString("phone", null);
			account = settings.getString("account", null);
			// Loaded defaults match the field initialisers except for nickname and birthday, which
			// get non-null defaults here.
			nickname = settings.getString("nickname", "宝宝");
			password = settings.getString("password", null);
			birthday = settings.getString("birthday", "2010-01-01");
			sex = settings.getString("sex", "0");
			province = settings.getString("province", null);
			city = settings.getString("city", null);
			privateData = settings.getString("private_data", "");

			latitude = settings.getFloat("pos_latitude", -1.0f);
			longitude = settings.getFloat("pos_longitude", -1.0f);
			loadBgVersion = settings.getString("load_bg_version", "0");
			playTime = settings.getInt("play_time", 0);
			netSet = settings.getInt("net_set", 0);
			showTips = settings.getBoolean("tishi", true);
			enterDate = settings.getString("intoeveryday", "2011-01-01");
		} catch (Exception e) {

		}
	}

	// Falls back to looking up the city from the IP address.
	private void requestCity() {
		// The listener is set before the request so the result reaches the shared city callback.
		CityFromIpLoader.getInstance().setListener(cityListener);
		CityFromIpLoader.getInstance().requestCityFromIp();
	}

	/**
	 * Returns the empty string if reading the device id failed.
	 */
	public final String getGuestId() {
		return deviceId;
	}

	public static int sendingStateId(Context context) {
		return c.a(context).d("UMFbList_ListItem_State_Sending");
	}

	public static String loadingBgUrl(String ver) {
		return String
				.format("http://content.example/Service/pic.vc?type=loading_andriod&ver=%s",
						ver);
	}

	public static int deleteFeedbackId(Context context) {
		return c.a(context).d("UMDeleteFeedback");
	}

	private void parsePrivateData() {
		if (!TextUtils.isEmpty(privateData)) {
			com.iflytek.msc.d.f.a("UserInfo", " user private data length = " + privateData.length());
			try {
				// A malformed string, or an entry missing either key, stops parsing at that point;
				// entries already read stay in the map.
				JSONArray privateArray = new JSONArray(privateData);
				int n = privateArray.length();
				for (int i = 0; i < n; i++) {
					JSONObject obj = privateArray.getJSONObject(i);
					accountPasswords.put(obj.getString("account"),
							obj.getString("password"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public final String getEnterDate() {
		return enterDate;
	}

	public final String getLocationParams(Context context) {
		String params = "";
		// Tries to obtain a fix first, without the IP city fallback.
		if (location == null) {
			requestLocation(context, false);
		}
		if (location != null) {
			// A move of more than 0.0001 degrees on either axis marks the profile dirty so the new
			// coordinates get saved; for example, stored 30.0 against a fix of 30.0002 sets dirty.
			if (Math.abs(location.getLatitude() - latitude) > 0.0001
					|| Math.abs(location.getLongitude() - longitude) > 0.0001)
				dirty = true;
			// Narrowed to float to match how the coordinates are stored in preferences.
			latitude = (float) location.getLatitude();
			longitude = (float) location.getLongitude();
			// Produces e.g. "latitude=31.8,longitude=117.2" (comma-separated); an empty result
			// means no position is known.
			params += "latitude=" + latitude;
			params += ",longitude=" + longitude;
		} else {
			com.iflytek.msc.d.f.a("Use local position, latitude: " + latitude
					+ " longitude:" + longitude);
			if (latitude >= 0.0f || longitude >= 0.0f) {
				params += "latitude=" + latitude;
				params += ",longitude=" + longitude;
			}
		}
		return params;
	}

	public final void setPlayTime(int playTime) {
		if (this.playTime != playTime) {
			this.playTime = playTime;
			dirty = true;
		}
	}

	public final void requestLocation(Context context, boolean needCity) {
		if (location == null) {
			try {
				com.iflytek.msc.d.f.a("getLocation begin = "
						+ System.currentTimeMillis());
				LocationManager locationManager = (LocationManager) context
						.getSystemService(Context.LOCATION_SERVICE);
				// The network provider's cached fix is tried before GPS; neither call waits for a
				// new fix.
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (location == null) {
					location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				}
				if (location != null) {
					// A fix found here starts reverse geocoding immediately.
					reverseGeocode(location);
					com.iflytek.msc.d.f.a("getLocation location = "
							+ location.toString());
				} else {
					com.iflytek.msc.d.f.a("getLocation location = null");
				}
				com.iflytek.msc.d.f.a("getLocation end = " + System.currentTimeMillis());
			} catch (Exception e) {
				e.printStackTrace();
				com.iflytek.msc.d.f.a("Error getLocation(): " + e.toString());
			} finally {
				// Runs even if the lookup threw; the IP lookup is used only when asked for, when
				// no fix was found, and when game progress has no city yet.
				if (needCity && location == null
						&& TextUtils.isEmpty(PandaApp.getGameProgress().getCity())) {
					requestCity();
				}
			}
		} else if (TextUtils.isEmpty(PandaApp.getGameProgress().getCity())) {
			// When a fix is already held, geocoding is repeated only while game progress still
			// lacks a city.
			reverseGeocode(location);
		}
	}

	/**
	 * 保存Loading背景图片
	 * 
	 * @param bitmap
	 *            背景图片
	 */
	public final void saveBgImage(Bitmap bitmap) {
		FileOutputStream fos;
		try {
			// Getting the path also creates the directory; a null bitmap writes nothing, and
			// otherwise the file is overwritten with a lossless PNG.
			String filename = loadingBgPath();
			if (bitmap != null) {
				fos = new FileOutputStream(filename);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
				} finally {
					// Closing in finally releases the stream even if compress throws; the outer
					// catch only logs.
					fos.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void reverseGeocode(Location location) {
		if (location != null) {
			// Puts the fix's latitude and longitude into the geocoding query; a null location
			// sends no request.
			String url = "http://maps.google.com/maps/api/geocode/json?language=zh-CN&sensor=true&latlng="
					+ location.getLatitude() + "," + location.getLongitude();
			// The callback is set again on every call, before the request starts.
			GeoCityLoader.getInstance().setListener(cityListener);
			GeoCityLoader.getInstance().requestCity(url);
		}
	}

	public final void setEnterDate(String enterDate) {
		this.enterDate = enterDate;
	}

	public final void dismissTips(boolean never) {
		// dirty is left unchanged, so isDirty() does not report this change.
		showTips = false;
	}

	public final String buildSpeechParams(boolean forceLogin) {
		// With a network connection the timeout is 12000, otherwise 0; the rest of the string is
		// the same.
		String params = ((PandaMain) org.cocos2d.nodes.b.a_3).hasNetworkConnection() ? "timeout=12000,appid=YOUR_APP_ID,xbversion=ios20"
				: "timeout=0,appid=YOUR_APP_ID,xbversion=ios20";
		// Credentials are appended only when uid is not "0".
		if (isLoggedIn()) {
			params += ",usr=" + account;
			params += ",pwd=" + password;
		}
		// Only the logged copy masks the password; the returned string still contains it.
		com.iflytek.msc.d.f.a(isLoggedIn() ? params.replace(",pwd=" + password, ",pwd=***") : params);
		return params;
	}

	public final void setNetSet(int netSet) {
		if (this.netSet != netSet) {
			this.netSet = netSet;
			dirty = true;
		}
	}

	public final boolean isShowTips() {
		return showTips;
	}

	/** 是否暂停联网计时（暂无设置项，恒为否） */
	public final boolean isSuspended() {
		return false;
	}

	public final String getUid() {
		return uid;
	}

	public final void setUid(String value) {
		// Null or empty values are ignored, so uid can't be cleared here, and an equal value
		// leaves dirty alone; the other setters follow the same rule.
		if (!TextUtils.isEmpty(value) && (uid == null || !uid.equals(value))) {
			uid = value;
			dirty = true;
		}
	}

	public final void setUmid(String value) {
		if (!TextUtils.isEmpty(value)
				&& (umid == null || !umid.equals(value))) {
			umid = value;
			dirty = true;
		}
	}

	public final boolean isLoggedIn() {
		// Only uid decides login; account and password are not checked.
		return !uid.equals("0");
	}

	public final String photoPath() {
		return photoDir() + "photo.png";
	}

	public final void setAccount(String value) {
		if (!TextUtils.isEmpty(value)
				&& (account == null || !account.equals(value))) {
			account = value;
			dirty = true;
		}
	}

	public final void reset() {
		// Marking dirty first makes a later save() write these defaults. uid, account, password,
		// remembered accounts, location and enterDate are kept.
		dirty = true;
		babyEmail = null;
		phone = null;
		nickname = "宝宝";
		province = null;
		city = null;
		birthday = "2010-01-01";
		sex = "0";

		umid = "3";
		playTime = 0;
		netSet = 0;
		
		PandaApp.getGameInfo().reset();
		// Copies the photo assets into the photo directory again.
		RandomUtil.copyAssetDir(context, "photo", photoDir());
		ScoreSystemManage.getInstance().release();

	}

	public final void setNickname(String value) {
		if (!TextUtils.isEmpty(value)
				&& (nickname == null || !nickname.equals(value))) {
			nickname = value;
			dirty = true;
		}
	}

	public final String getBaseParams() {
		// An '&'-joined query, e.g. "uid=0&appid=...&umid=3&ver=10" for a fresh profile.
		String params = "uid=" + uid;
		params += "&appid=YOUR_APP_ID";
		params += "&umid=" + umid;
		params += "&ver=10";
		return params;
	}

	public final void setPassword(String value) {
		if (!TextUtils.isEmpty(value)
				&& (password == null || !password.equals(value))) {
			password = value;
			dirty = true;
		}
	}

	public final String getCategoryParams() {
		String params = "uid=" + uid;
		params += "&umid=" + umid;
		params += "&appid=YOUR_APP_ID";
		return params;
	}

	public final void setBirthday(String value) {
		if (!TextUtils.isEmpty(value)
				&& (birthday == null || !birthday.equals(value))) {
			birthday = value;
			dirty = true;
		}
	}

	public final String getBgVersionUrl() {
		String params = "http://content.example/service/picver.vc";
		params += "?uid=" + uid;
		params += "&appid=YOUR_APP_ID";
		params += "&type=loading_andriod";
		params += "&ver=10";
		return params;
	}

	public final void setProvince(String value) {
		if (!TextUtils.isEmpty(value)
				&& (province == null || !province.equals(value))) {
			province = value;
			dirty = true;
		}
	}

	public final void save() {
		// Cleared at the start; every field is written whether or not it changed.
		dirty = false;
		// With no remembered accounts, privateData keeps its loaded value rather than being
		// emptied.
		if (accountPasswords.size() > 0) {
			JSONArray array = new JSONArray();
			try {
				for (Map.Entry<String, String> entry : accountPasswords.entrySet()) {
					JSONObject jObject = new JSONObject();
					jObject.put("account", entry.getKey());
					jObject.put("password", entry.getValue());
					array.put(jObject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			privateData = array.toString();
			com.iflytek.msc.d.f.a("UserInfo", " user private accounts = "
					+ accountPasswords.size());
		}
		SharedPreferences settings = context.getSharedPreferences(
				context.getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("uid", uid);
		editor.putString("umid", umid);
		editor.putString("babyemail", babyEmail);
		editor.putString("phone", phone);
		editor.putString("account", account);
		editor.putString("nickname", nickname);
		editor.putString("password", password);
		editor.putString("birthday", birthday);
		editor.putString("sex", sex);
		editor.putString("province", province);
		editor.putString("city", city);
		editor.putString("private_data", privateData);
		editor.putFloat("pos_latitude", latitude);
		editor.putFloat("pos_longitude", longitude);
		editor.putString("load_bg_version", loadBgVersion);
		editor.putInt("play_time", playTime);
		editor.putInt("net_set", netSet);
		editor.putBoolean("tishi", showTips);
		editor.putString("intoeveryday", enterDate);
		// commit() writes synchronously; its success flag is not read here.
		editor.commit();
	}

	public final void setCity(String value) {
		if (!TextUtils.isEmpty(value) && (city == null || !city.equals(value))) {
			city = value;
			dirty = true;
		}
	}

	public final void stopLocationUpdates() {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Called by LocationUpdateListener after its first non-null fix.
		if (locationManager != null && locationListener != null)
			locationManager.removeUpdates(locationListener);
	}

	public final void setSex(String value) {
		if (!TextUtils.isEmpty(value)
				&& (sex == null || !sex.equals(value))) {
			sex = value;
			dirty = true;
		}
	}

	public final void setLoadBgVersion(String value) {
		if (!TextUtils.isEmpty(value)
				&& (loadBgVersion == null || !loadBgVersion.equals(value))) {
			loadBgVersion = value;
			dirty = true;
		}
	}

	public final String getUmid() {
		return umid;
	}

	public final String getPasswordFor(String account) {
		// Returns null for an account that was never remembered.
		return accountPasswords.get(account);
	}

	public final String getAccount() {
		return account;
	}

	public final String getNickname() {
		return nickname;
	}

	public final String getPassword() {
		return password;
	}

	public final String getBirthday() {
		return birthday;
	}

	public final String getProvince() {
		return province;
	}

	public final String getCity() {
		return city;
	}

	public final String getSex() {
		return sex;
	}

	public final int getPlayTime() {
		return playTime;
	}

	public final int getNetSet() {
		return netSet;
	}

	public final String getLoadBgVersion() {
		return loadBgVersion;
	}

	public final void rememberAccount() {
		// The pair reaches preferences only at the next save(); dirty is not set.
		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
			accountPasswords.put(account, password);
		}
	}

	public final boolean isDirty() {
		return dirty;
	}
}
