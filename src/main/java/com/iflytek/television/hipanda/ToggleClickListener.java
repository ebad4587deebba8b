package com.iflytek.television.hipanda;

import android.view.View;

import com.iflytek.hipanda.util.GlobalExceptionCatcher;

final class ToggleClickListener implements View.OnClickListener {

	ToggleClickListener(PandaMain main) {
	}

	public final void onClick(View view) {
		GlobalExceptionCatcher.getInstance().reportException();
	}
}
