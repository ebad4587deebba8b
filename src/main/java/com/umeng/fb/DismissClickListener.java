package com.umeng.fb;

import android.app.AlertDialog;
import android.view.View;

import com.umeng.fb.util.FeedbackHelper;

/**
 * Click handler that reports the click through FeedbackHelper using the service's static context,
 * then closes the dialog it was given.
 */
class DismissClickListener
    implements android.view.View.OnClickListener
{

    private final AlertDialog dialog;

    DismissClickListener(AlertDialog alertdialog)
    {
        dialog = alertdialog;
    }

    @Override
    public void onClick(View view)
    {
        FeedbackHelper.onDialogClick(UMFeedbackService.context);
        dialog.dismiss();
    }
}
