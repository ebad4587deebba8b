/*
 * Fetches the words for one resource id and passes them to a WordsSyncListener. parseResponse
 * notifies the listener only when the response has both con_id and words. cancel drops the
 * listener and then cancels the pending request.
 */
package com.iflytek.hipanda.game.net;

import android.text.TextUtils;

import com.iflytek.msc.d.f;
import com.iflytek.television.hipanda.PandaApp;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class WordsProc extends com.iflytek.hipanda.game.net.BaseProc
{
    private WordsSyncListener wordsListener;
    private String resourceId;

    public WordsProc(String resourceId)
    {
        this.resourceId = resourceId;
    }

    public final void setListener(WordsSyncListener l)
    {
        wordsListener = l;
    }

    @Override
    public final boolean parseResponse(String data)
        throws JSONException
    {
        boolean parsed;
        parsed = false;
        // Empty data returns false without parsing; a response missing con_id or words also
        // returns false.
        if(!TextUtils.isEmpty(data))
        {
            f.a("WordsProc", "processData()");
            JSONTokener jt = new JSONTokener(data);
            JSONObject obj = new JSONObject(jt);
            if(obj.has("con_id"))
            {
                String id = obj.getString("con_id");
                if(obj.has("words"))
                {
                    String words = obj.getString("words");
                    f.a("WordsProc", "id: " + id + " words: " + words);
                    if(wordsListener != null)
                        wordsListener.onWordsSynced(id, words);
                    else
                        f.a("WordsProc", "Error: mSyncedListener no inited!");
                    // Counts as parsed even when no listener is set and the words are dropped.
                    parsed = true;
                }
            }
        }
        return parsed;
    }

    @Override
    protected final String buildUrl()
    {
        String appid = "YOUR_APP_ID";
        String url = null;
        // resourceId is inserted exactly as given to the constructor.
        url = "http://api.example/Service/rescontent.vc?uid=" + PandaApp.getGameManager().getUid() + "&appid=" + appid + "&rid=" + resourceId + "&ver=10";
        f.a("WordsProc", "URL request: " + url);
        return url;
    }

    public final void cancel()
    {
        try
        {
            // The listener is cleared first, so a response parsed after cancel is not delivered.
            wordsListener = null;
            if(request != null)
                request.cancel();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
