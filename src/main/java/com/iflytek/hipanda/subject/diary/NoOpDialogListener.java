/*
 * Calendar dialog button handler that does nothing, so a click only dismisses the dialog.
 */
package com.iflytek.hipanda.subject.diary;

import android.content.DialogInterface;

/**
 * 空操作对话框监听器
 *
 */
final class NoOpDialogListener implements DialogInterface.OnClickListener {
    NoOpDialogListener(DiaryCalendar calendar) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
