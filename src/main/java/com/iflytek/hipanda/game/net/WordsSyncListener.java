/*
 * Receives the con_id and words parsed by WordsProc.
 */
package com.iflytek.hipanda.game.net;

public abstract interface WordsSyncListener
{
    public abstract void onWordsSynced(String conId, String words);
}
