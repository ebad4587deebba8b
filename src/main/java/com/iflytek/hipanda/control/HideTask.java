/*
 * Runnable that hides the given SearchItemView by making it INVISIBLE, so it keeps its layout
 * space.
 */
package com.iflytek.hipanda.control;

import android.view.View;

/**
 * 自动隐藏搜索结果列表
 */
final class HideTask implements Runnable {
	private SearchItemView view;

	HideTask(SearchItemView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		this.view.setVisibility(View.INVISIBLE);
	}
}
