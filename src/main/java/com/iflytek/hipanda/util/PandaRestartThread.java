/*
 * Calls Looper.prepare before using the PandaMain held in b.a_3 on this thread, and loop() then
 * keeps the thread running; the constructor ignores its argument.
 */
package com.iflytek.hipanda.util;

import android.os.Looper;

import com.iflytek.television.hipanda.PandaMain;

import org.cocos2d.nodes.b;

/**
 * 在新的 Looper 线程中调用主界面的错误处理
 */
final class PandaRestartThread extends Thread {

	PandaRestartThread(GlobalExceptionCatcher exceptionCatcher) {

	}

	@Override
	public void run() {
		Looper.prepare();

		((PandaMain) b.a_3).mVoiceActive = true;
		((PandaMain) b.a_3).showErrorDialog();

		Looper.loop();
	}
}
