/*
 * Starts an update check through MobclickAgent and deletes files left by earlier downloads.
 * checkForUpdate does nothing while a download is in progress. Otherwise it turns off the
 * automatic popup and the Wi-Fi-only limit, installs an UpdateStatusListener and requests the
 * check. The handler, dialog and timeoutTask fields are shared with UpdateStatusListener and
 * UpdateTimeoutTask.
 */
package com.iflytek.hipanda.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.mobclick.android.MobclickAgent;

import java.io.File;

/**
 * 自动升级管理类
 * 
 */
public final class UpdateManager {
	Context context;

	/**
	 * UpdateStatusListener cancels timeoutTask through this handler.
	 */
	Handler handler = new Handler();

	// 提示dialog
	AlertDialog dialog = null;

	// download文件夹名
	String downloadFolder = "download";

	// 应用包名
	private String packageName = "com.iflytek.television.hipanda";

	// 网络超时运行
	Runnable timeoutTask = new UpdateTimeoutTask(this);

	public UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * 删除文件夹中名称包含包名的文件
	 * 
	 * @param rootFilePath
	 */
	private void deleteMatchingFiles(String rootFilePath) {
		// A path that exists but is not a directory gives a null listing, which throws here and is
		// caught below; the result of each delete is not checked.
		try {
			File root = new File(rootFilePath);
			if (!root.exists())
				return;

			File[] files = root.listFiles();

			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				// 筛选包含 PACKAGE_NAME 的文件
				if (file.getName().indexOf(packageName) >= 0) {
					file.delete();
					com.iflytek.msc.d.f.a("Delete file: " + file.getName());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			com.iflytek.msc.d.f.a("Failed delete: " + ex.toString());
		}
	}

	/**
	 * 删除已下载的文件
	 */
	static void deleteDownloadFiles(UpdateManager updateManager) {
		// The download folder on external storage is cleaned first, then the app's internal files
		// directory.
		String sdBasePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/";
		com.iflytek.msc.d.f.a("UMeng download path: " + sdBasePath
				+ updateManager.downloadFolder);

		// 先删除外存 UMeng 的下载目录
		updateManager.deleteMatchingFiles(sdBasePath + updateManager.downloadFolder);
		File file = updateManager.context.getFilesDir();
		com.iflytek.msc.d.f.a("Phone memory download path: " + file.getAbsolutePath());
		// 删除 Umeng 下载的目录
		updateManager.deleteMatchingFiles(file.getAbsolutePath());
	}

	public void checkForUpdate(boolean showToasts) {
		if (!MobclickAgent.isDownloadingUpdate()) {
			MobclickAgent.updateAutoPopup = false;
			MobclickAgent.setUpdateOnlyWifi(false);
			// The listener always gets false, so the dialog and toast branches of
			// UpdateStatusListener do not run for checks started here, whatever showToasts is.
			MobclickAgent.setUpdateListener(new UpdateStatusListener(this, false));
			MobclickAgent.update(context);
		}
	}
}
