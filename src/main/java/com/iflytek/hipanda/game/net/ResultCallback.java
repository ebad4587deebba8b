/*
 * Callback with one method that receives a result as a raw string.
 */
package com.iflytek.hipanda.game.net;

public interface ResultCallback
{
    public abstract void onResult(String data);
}
