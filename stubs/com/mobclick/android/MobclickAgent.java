package com.mobclick.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng's MobclickAgent (com.mobclick.android.MobclickAgent, in the app's build also named
 * com.mobclick.android.a): analytics events are kept in memory; the update check answers "no update".
 */
public final class MobclickAgent {
	/** The events logged so far. */
	public static final List<String> events = new ArrayList<String>();
	/** Whether the update dialog pops up by itself. */
	public static boolean updateAutoPopup = true;
	private static boolean updateOnlyWifi = true;
	private static c updateListener;

	public static void onEvent(Context context, String event) {
		events.add(event);
	}

	/**
	 * Empty here, whereas Umeng's agent marks a session's start and end on these calls.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** Turns on crash reports. */
	public static void onError(Context context) {
	}

	public static void setDefaultReportPolicy(Context context, int policy) {
	}

	/** Whether an update is being downloaded: never here. */
	public static boolean isDownloadingUpdate() {
		return false;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateListener(c listener) {
		updateListener = listener;
	}

	/** Checks for an update: the listener hears status 1 (no update) on the main looper. */
	public static void update(Context context) {
		final c listener = updateListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.a(1);
				}
			});
		}
	}

	/** Shows the update dialog: there is never an update here. */
	public static void showUpdateDialog(Context context) {
	}
}
