/*
 * Holds settings and traffic counters that the constructor loads from the SharedPreferences file
 * named after the package. Setters and counters change only memory, and save() writes the city,
 * mode, both counters and the auto-update flag back in one commit. The playing flag is not stored;
 * it starts false and stop() clears it.
 */
package com.iflytek.hipanda.game.config;

import android.content.Context;
import android.content.SharedPreferences;

// 运行时的设置与统计：天气城市、播放模式、流量、自动更新
public class GameProgress {

	private Context context;
	private String city = "";
	private int playMode = 4097;
	private long upFlow = 0;
	private long downFlow = 0;
	private boolean autoUpdate = true;
	private boolean playing = false;

	public GameProgress(Context context) {
		this.context = context;
		// Mode 0 is MODE_PRIVATE. save() uses the same file and the same keys, so each value
		// round-trips.
		SharedPreferences settings = context.getSharedPreferences(
				context.getPackageName(), 0);
		city = settings.getString("weather_city", "");
		// 4097 is the fallback when no mode is stored, the same value the field starts with.
		playMode = settings.getInt("play_mode", 4097);
		upFlow = settings.getLong("up_flow", 0);
		downFlow = settings.getLong("down_flow", 0);
		autoUpdate = settings.getBoolean("auto_update", true);
	}

	public final String getCity() {
		return city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	/**
	 * Adds an int byte count to the same downFlow counter that recordDownFlow adds to.
	 */
	public final void addDownloadedBytes(int count) {
		downFlow += count;
	}

	public final void recordUpFlow(long bytes) {
		upFlow += bytes;
	}

	public final void recordDownFlow(long bytes) {
		downFlow += bytes;
	}

	public final void savePlayMode(int mode) {
		playMode = mode;
	}

	public final int getPlayMode() {
		return playMode;
	}

	public final boolean isAutoUpdateAllowed() {
		return autoUpdate;
	}

	public final boolean isPlaying() {
		return playing;
	}

	public final void stop() {
		playing = false;
	}

	/**
	 * commit() writes synchronously on the calling thread, so save() blocks until the file is
	 * written.
	 */
	public final void save() {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				context.getPackageName(), 0).edit();
		editor.putString("weather_city", city);
		editor.putInt("play_mode", playMode);
		editor.putLong("up_flow", upFlow);
		editor.putLong("down_flow", downFlow);
		editor.putBoolean("auto_update", autoUpdate);
		editor.commit();
	}
}
