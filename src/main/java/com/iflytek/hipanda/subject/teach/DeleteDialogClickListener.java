/*
 * Handles a choice in a dialog tied to one list position. Choice 0 shows a progress message and
 * submits a delete of the item at that position through KnowledgeManage. Choice 1 and any other
 * value do nothing.
 */
package com.iflytek.hipanda.subject.teach;

import android.content.DialogInterface;

import com.iflytek.television.hipanda.R;

/**
 * 教学界面选择操作监听
 *
 */
final class DeleteDialogClickListener implements android.content.DialogInterface.OnClickListener {
	private ActivityKnowledge knowledge;
	private final int position;

    DeleteDialogClickListener(ActivityKnowledge activity, int i) {
		knowledge = activity;
		position = i;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Positions below zero skip both the call to com.iflytek.msc.d.f.a and the switch.
        if (position >= 0) {
            com.iflytek.msc.d.f.a(knowledge.logTag, "Dialog choose " + which);
            switch (which) {
            case 0:
                knowledge.showMessageDialog(knowledge.getResources().getString(R.string.operation_during));
                KnowledgeManage.getInstance().submitOperation(KnowledgeManage.OptionState.delete,
                        KnowledgeManage.getInstance().getItem(position));
                break;
            case 1:
                break;
            }
        }
    }
}
