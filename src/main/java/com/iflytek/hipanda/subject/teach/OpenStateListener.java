/*
 * Keeps ActivityKnowledge.isPublic in step with a radio group: the public button sets it true, the
 * private button false, and any other id, such as -1 when the selection is cleared, leaves it
 * unchanged.
 */
package com.iflytek.hipanda.subject.teach;

import android.widget.RadioGroup;

import com.iflytek.television.hipanda.R;

/**
 * 教学的设置开放状态回调
 *
 */
final class OpenStateListener implements android.widget.RadioGroup.OnCheckedChangeListener {

	private ActivityKnowledge knowledge;

    OpenStateListener(ActivityKnowledge activity) {
		knowledge = activity;
	}

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.public_button == checkedId) 
        	knowledge.isPublic = true;
		 else if (R.id.private_button == checkedId) 
			 knowledge.isPublic = false;
		 
    }
}
