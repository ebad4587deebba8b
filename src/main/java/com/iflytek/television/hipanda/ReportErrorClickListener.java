/*
 * Click handler that asks the GlobalExceptionCatcher singleton to report an exception; the
 * PandaMain passed in is not kept.
 */
package com.iflytek.television.hipanda;

import android.view.View;

import com.iflytek.hipanda.util.GlobalExceptionCatcher;

final class ReportErrorClickListener implements View.OnClickListener {

	ReportErrorClickListener(PandaMain main) {
	}

	public final void onClick(View view) {
		GlobalExceptionCatcher.getInstance().reportException();
	}
}
