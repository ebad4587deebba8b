/*
 * Dismiss listener for the knowledge screen; its constructor ignores the activity and onDismiss
 * does nothing.
 */
package com.iflytek.hipanda.subject.teach;

import android.content.DialogInterface;

/**
 * 教学界面消失回调
 *
 */
final class KnowledgeDismissListener implements android.content.DialogInterface.OnDismissListener {

    KnowledgeDismissListener(ActivityKnowledge activity) {
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
