/*
 * When run, closes the manager's dialog if it is showing and always shows a network error toast.
 */
package com.iflytek.hipanda.util;

import android.widget.Toast;

import com.iflytek.television.hipanda.R;

final class UpdateTimeoutTask implements Runnable {
	private UpdateManager manager;

	UpdateTimeoutTask(UpdateManager updateManager) {
		this.manager = updateManager;
	}

	@Override
	public void run() {
		if (manager.dialog.isShowing()) {
			manager.dialog.dismiss();
		}

		Toast.makeText(manager.context, R.string.network_error, Toast.LENGTH_SHORT).show();
	}
}
