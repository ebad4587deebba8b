/*
 * Relays feedback text to the com.iflytek.xiri package as a service call that carries a token.
 * readToken should run first, on the incoming intent; otherwise the int field stays at its default
 * of 0.
 */
package com.iflytek.xiri.feedback;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class FeedbackSender
{
    private Context context;
    private int token;

    public FeedbackSender(Context context)
    {
        this.context = context;
    }

    public final void readToken(Intent intent)
    {
        Log.d("APP", "begin ");
        // If the intent has no "_token" extra, the fixed fallback value is stored instead.
        this.token = intent.getIntExtra("_token", -1234567);
    }

    public final void sendFeedback(String text, int mode)
    {
        // setPackage makes this an explicit call that only the named package can receive.
        Intent intent = new Intent("com.iflytek.xiri2.app.CALL");
        intent.setPackage("com.iflytek.xiri");
        intent.putExtra("_token", this.token);
        intent.putExtra("text", text);
        intent.putExtra("type", mode);
        intent.putExtra("_action", "FEEDBACK");
        this.context.startService(intent);
    }
}
