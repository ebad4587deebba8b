/*
 * Installs a process-wide handler for uncaught exceptions that passes each one on to the handler
 * that was the default before init. Each exception is stored with its thread, printed and logged
 * unless its message contains "closePanda", and then forwarded. On devices whose product name
 * contains "sugar_evb", any other non-null exception first starts PandaRestartThread and blocks
 * the crashing thread for ten seconds.
 */
package com.iflytek.hipanda.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * 用于捕获未处理异常的单例类
 * 
 */
public final class GlobalExceptionCatcher implements Thread.UncaughtExceptionHandler {
	private static GlobalExceptionCatcher instance;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private Throwable error;

	private Thread thread;

	private String logTag = "GlobalExceptionCatcher";

	private GlobalExceptionCatcher() {
	}

	public static synchronized GlobalExceptionCatcher getInstance() {
		if (instance == null) {
			instance = new GlobalExceptionCatcher();
		}
		return instance;
	}

	/**
	 * 安装异常捕捉模块
	 * 
	 * @param context
	 */
	public void init(Context context) {
		// The previous default is saved so reportException can forward to it after logging.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void reportException() {
		// A null message is logged too; only messages containing "closePanda" skip printing, and
		// they are still forwarded below.
		if (error.getMessage() == null) {
			error.printStackTrace();
			Log.e("----捕获异常-----!", "uncaughtException, thread: "
					+ thread + " name: " + thread.getName() + " id: "
					+ thread.getId() + "exception: " + error);
		} else if (!error.getMessage().contains("closePanda")) {
			error.printStackTrace();
			Log.e("----捕获异常-----!", "uncaughtException, thread: "
					+ thread + " name: " + thread.getName() + " id: "
					+ thread.getId() + "exception: " + error);
		} 
		
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, error);
		}
	}

	/**
	 * 未捕获的异常处理函数
	 */
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		this.thread = t;
		this.error = e;
		
		// 判断是否为 sugar_evb 设备
		boolean isEvaMachine = (-1f != Build.PRODUCT.indexOf("sugar_evb"));
		if (isEvaMachine) {
			if (error != null) {
				// 判断是否为手动关闭
				if (error.getMessage() != null
						&& error.getMessage()
								.contains("closePanda")) {
					Log.d("debugtag", "closePanda");
					reportException();
					return;
				} else {
					// 非手动关闭，启动恢复线程并等待10秒
					PandaRestartThread thread = new PandaRestartThread(
							this);
					thread.start();

					try {
						// The sleep keeps this thread from reaching the previous handler for 10000
						// ms while the restart thread runs.
						Thread.sleep(10000);
					} catch (InterruptedException ex) {
						Log.e(logTag, "Error : ", ex);
					}
				}
			}
		}
		
		reportException();
		
	}
}
