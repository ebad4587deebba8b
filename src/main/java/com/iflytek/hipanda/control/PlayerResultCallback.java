/*
 * Player listener for a SearchItemView: only onComplete does anything, and when the view's
 * hidePending flag is false it posts the view's hideRunnable on the view's handler to run after
 * autoHideDelay milliseconds.
 */
package com.iflytek.hipanda.control;

import android.os.Message;

import com.iflytek.hipanda.util.media.PlayerListener;

/**
 * 搜索结果提示音的播放监听：播完后若用户未操作，定时隐藏列表
 */
final class PlayerResultCallback implements PlayerListener {
	private SearchItemView view;

	PlayerResultCallback(SearchItemView view) {
		this.view = view;
	}

	@Override
	public final void onComplete(Message message) {
		if (!this.view.hidePending) {
			this.view.handler.postDelayed(this.view.hideRunnable, this.view.autoHideDelay);
		}
	}

	/**
	 * Buffering, progress, errors, pauses, starts, resumes and stops are all ignored, so a failed
	 * or stopped play never schedules the hide through this listener.
	 */
	@Override
	public final void onBufferPaused(Message message) {
	}

	@Override
	public final void onBufferPercent(int percent) {
	}

	@Override
	public final void onError(String errorMessage, Message message) {
	}

	@Override
	public final void onPause(Message message) {
	}

	@Override
	public final void onPlayBegin(Message message) {
	}

	@Override
	public final void onPlayPercent(int percent, Message message) {
	}

	@Override
	public final void onResume(Message message) {
	}

	@Override
	public final void onStop(Message message) {
	}
}
