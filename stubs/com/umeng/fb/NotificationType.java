package com.umeng.fb;

/** Stand-in for Umeng feedback's NotificationType (com.umeng.fb.NotificationType). */
public enum NotificationType {
	AlertDialog, NotificationBar
}
