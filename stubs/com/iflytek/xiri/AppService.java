package com.iflytek.xiri;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in for the Xiri TV voice assistant's service base (com.iflytek.xiri.AppService): passes each command intent to the handler. */
public class AppService extends Service {
	/** The app's command handler. */
	public static IntentHandler a;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && a != null) {
			a.handleIntent(intent);
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
