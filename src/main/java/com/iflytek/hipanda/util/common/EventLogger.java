/*
 * Reports user actions to MobclickAgent analytics, naming each event by a string resource resolved
 * through the activity stored by start(). start must run first: until then activity is null and
 * logEvent drops every event. logTalkState and logPlaylistOpen map a subject code to a resource.
 * Talk events are split by whether recording is under way.
 */
package com.iflytek.hipanda.util.common;

import com.iflytek.hipanda.component.Talker;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;
import com.mobclick.android.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;

public final class EventLogger {

	private static PandaMain activity = null;

	public static void logEvent(int resourceId) {
		PandaMain context = activity;
		// Guards calls made before start(); those events are lost without notice.
		if (activity != null) {
			String text = activity.getString(resourceId);
			MobclickAgent.onEvent(context, text);
		}
	}

	/**
	 * 记录说话按钮的点击事件
	 * 
	 * @param state
	 *            说话状态
	 * @param subject
	 *            当前科目
	 */
	public static void logTalkState(Talker.TalkingState state, int subject) {
		// A Recording state means the press ends talking, so the stop events are logged; any other
		// state logs a start event. Example: Recording with subject 3 logs the math stop event.
		if (state == Talker.TalkingState.Recording) {
			switch (subject) {
			case 1:
				logEvent(R.string.umid_clk_chat_stop_poetry);
				break;
			case 2:
				logEvent(R.string.umid_clk_chat_stop_story);
				break;
			case 3:
				logEvent(R.string.umid_clk_chat_stop_math);
				break;
			case 10:
				logEvent(R.string.umid_clk_chat_stop_music);
				break;
			// Subjects other than 1, 2, 3 and 10 fall back to the generic event.
			default:
				logEvent(R.string.umid_clk_chat_stop);
			}
		} else {
			switch (subject) {
			case 1:
				logEvent(R.string.umid_clk_chat_start_poetry);
				break;
			case 2:
				logEvent(R.string.umid_clk_chat_start_story);
				break;
			case 3:
				logEvent(R.string.umid_clk_chat_start_math);
				break;
			case 10:
				logEvent(R.string.umid_clk_chat_start_music);
				break;
			default:
				logEvent(R.string.umid_clk_chat_start);
			}
		}
	}

	/**
	 * 系统反馈
	 * 
	 * @param activity
	 */
	public static void start(PandaMain activity) {
		// Kept in a static field so later static log calls can resolve resource strings and pass a
		// context.
		EventLogger.activity = activity;
		MobclickAgent.onError(activity);
		MobclickAgent.setDefaultReportPolicy(EventLogger.activity,1);
		UMFeedbackService.enableNewReplyNotification(EventLogger.activity,
						NotificationType.NotificationBar);
	}

	public static void logPlaylistOpen(int subject) {
		switch (subject) {
		case 1:
			logEvent(R.string.umid_clk_playlist_open_poetry);
			break;
		case 2:
			logEvent(R.string.umid_clk_playlist_open_story);
			break;
		case 4:
			logEvent(R.string.umid_clk_playlist_open_teach);
			break;
		case 10:
			logEvent(R.string.umid_clk_playlist_open_music);
			break;
		case 11:
			logEvent(R.string.umid_clk_playlist_open_recommend);
			break;
		// Unknown subjects, including 3, log nothing here, unlike logTalkState.
		default:
			break;
		}
	}

}
