/*
 * Handles taps on message list rows in one of two modes, chosen by the current messageSource. In
 * the clear-on-parse mode, row 0 hides the list and opens subject scene 11. Any other row makes
 * its item the new messageSource and refreshes the view in poem or radio form. Otherwise a tap
 * toggles the row's ResultItem in the selection and mirrors that on the row's check box.
 */
package com.iflytek.hipanda.control;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.net.PushMessageItem;
import com.iflytek.hipanda.game.net.BaseProc;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.util.common.EventLogger;
import com.iflytek.television.hipanda.R;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
	private MessageItemView messageItemView;

	MessageItemClickListener(MessageItemView messageItemView) {
		this.messageItemView = messageItemView;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		com.iflytek.msc.d.f.a("check box click position=" + arg2);
		if (this.messageItemView.messageSource.clearsListOnParse()) {
			if (arg2 == 0) {
				this.messageItemView.setVisibility(View.GONE);
				GameScene.getScene().getMainLayer().showSubjectScene(11, null, null);
				EventLogger.logEvent(R.string.notice_read);
				
			} else {
				// The tapped item replaces the source itself, so later taps and refreshes work on
				// it.
				this.messageItemView.messageSource = (BaseProc) this.messageItemView.messageSource.getItem(arg2);
				if (((PushMessageItem) this.messageItemView.messageSource).isPoem()) {
					EventLogger.logEvent(R.string.notice_poetry);
					this.messageItemView.refresh(true);
				} else {
					EventLogger.logEvent(R.string.notice_radio);
					this.messageItemView.refresh(false);
				}
			}
		} else {
			CheckBox mCheckBox = (CheckBox) arg1.findViewById(R.id.contact_check);
			// The box's current state decides the direction: checked means remove, unchecked means
			// add.
			if (mCheckBox.isChecked()) {
				this.messageItemView.removeMessage((ResultItem) this.messageItemView.adapter.getItem(arg2));
				mCheckBox.setChecked(false);
			} else {
				// Only ResultItem rows can be added, and any other object leaves the box
				// unchecked.
				if (ResultItem.class.isInstance(this.messageItemView.adapter.getItem(arg2))) {
					this.messageItemView.addMessage((ResultItem) this.messageItemView.adapter.getItem(arg2));
					mCheckBox.setChecked(true);
				}
			}

		}
	}

}
