package com.iflytek.hipanda.util.common;

import com.iflytek.hipanda.component.Talker;
import com.iflytek.television.hipanda.PandaMain;
import com.mobclick.android.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;

public final class EventLogger {

	private static PandaMain activity = null;

	public static void logEvent(int resourceId) {
		PandaMain context = activity;
		if (activity != null) {
			String text = activity.getString(resourceId);
			MobclickAgent.onEvent(context, text);
		}
	}

	/**
	 * 显示说话状态提示
	 * 
	 * @param state
	 *            说话状态
	 * @param error
	 *            错误代码
	 */
	public static void logTalkState(Talker.TalkingState state, int error) {
		if (state == Talker.TalkingState.Recording) {
			switch (error) {
			case 1:
				logEvent(2131231094);
				break;
			case 2:
				logEvent(2131231095);
				break;
			case 3:
				logEvent(2131231096);
				break;
			case 10:
				logEvent(2131231101);
				break;
			default:
				logEvent(2131231017);
			}
		} else {
			switch (error) {
			case 1:
				logEvent(2131231085);
				break;
			case 2:
				logEvent(2131231086);
				break;
			case 3:
				logEvent(2131231087);
				break;
			case 10:
				logEvent(2131231091);
				break;
			default:
				logEvent(2131231016);
			}
		}
	}

	/**
	 * 系统反馈
	 * 
	 * @param activity
	 */
	public static void start(PandaMain activity) {
		EventLogger.activity = activity;
		MobclickAgent.onError(activity);
		MobclickAgent.setDefaultReportPolicy(EventLogger.activity,1);
		UMFeedbackService.enableNewReplyNotification(EventLogger.activity,
						NotificationType.NotificationBar);
	}

	public static void showError(int error) {
		switch (error) {
		case 1:
			logEvent(2131231111);
			break;
		case 2:
			logEvent(2131231112);
			break;
		case 4:
			logEvent(2131231115);
			break;
		case 10:
			logEvent(2131231113);
			break;
		case 11:
			logEvent(2131231116);
			break;
		default:
			break;
		}
	}

}
