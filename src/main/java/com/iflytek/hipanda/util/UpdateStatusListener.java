/*
 * Handles the status of a MobclickAgent update check. With showToasts, it cancels the pending
 * timeout and dismisses the dialog, and it closes the game's download view when a scene exists.
 * Status 0 deletes old download files, pauses the scene and shows the update dialog if showToasts
 * is set or auto update is allowed. Statuses 1 to 3 show a message only with showToasts.
 */
package com.iflytek.hipanda.util;

import android.widget.Toast;

import com.iflytek.hipanda.game.config.GameProgress;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.R;

/**
 * 自动更新监听
 * 
 */
final class UpdateStatusListener implements com.mobclick.android.c {
	private final boolean showToasts;

	private UpdateManager manager;

	UpdateStatusListener(UpdateManager updateManager, boolean showToasts) {
		this.manager = updateManager;
		this.showToasts = showToasts;
	}

	@Override
	public void a(int status) {
		// 干掉超时等待
		if (showToasts) {
			// Cancelling timeoutTask keeps it from also showing a network error after this result
			// has arrived.
			manager.handler.removeCallbacks(manager.timeoutTask);
			manager.dialog.dismiss();
		}
		com.iflytek.msc.d.f.a("updateStatus = " + status);

		if (GameScene.getScene() != null)
			GameScene.getScene().getMainLayer().closeDownLoad();

		// Any status other than 0 to 3 does nothing beyond the steps above.
		switch (status) {
		case 0: // has update
			GameProgress pro = PandaApp.getGameProgress();
			// 如果是静默下载，则允许睡前下载，如果是主动下载，则允许主动下载
			if (showToasts || pro.isAutoUpdateAllowed()) {
				// 删除 Umeng 下载文件
				UpdateManager.deleteDownloadFiles(manager);
				if (GameScene.getScene() != null)
					GameScene.getScene().Pause();
				com.mobclick.android.MobclickAgent.showUpdateDialog(manager.context);
			}
			break;
		case 1: // has no update
			if (showToasts)
				Toast.makeText(manager.context, R.string.update_no, Toast.LENGTH_SHORT).show();
			break;
		case 2: // none wifi
			if (showToasts)
				Toast.makeText(manager.context, R.string.none_wifi, Toast.LENGTH_SHORT).show();
			break;
		case 3: // time out
			if (showToasts)
				Toast.makeText(manager.context, R.string.network_error, Toast.LENGTH_SHORT).show();

			break;

		}
	}
}
