/*
 * One entry of a result list. Its type code ("0", "1" or "3" in the shown code) decides how
 * getDisplayText renders it and whether getDownloadUrl builds a service URL or returns the id as
 * it is. Items built from search results can fill their subtitle later: syncContentText starts a
 * WordsProc request whose ItemSyncListener writes the words back and passes them on to the
 * listener the caller installed. The constructors set different subsets of fields, so unset
 * strings may be null.
 */
package com.iflytek.hipanda.game.data;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.hipanda.game.net.WordsProc;
import com.iflytek.hipanda.game.net.WordsSyncListener;
import com.iflytek.msc.d.f;
import com.iflytek.television.hipanda.PandaApp;

import java.util.Vector;

public class ResultItem {
    public Vector<Object> children = null;
    private String detail = "";
    private String extra = "";
    private boolean hasDisplayTitle = false;
    private String id = null;
    private int index = 0;
    /**
     * Package-private so ItemSyncListener can read it. cancelSync clears it to stop further
     * callbacks.
     */
    WordsSyncListener listener = null;
    private boolean pending = false;
    private WordsProc syncer = null;
    private String text = null;
    private String type = null;
    private String subtitle = "";

    public final void setId(String id) {
        this.id = id;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getId() {
        return this.id;
    }

    public final String getExtra() {
        return !TextUtils.isEmpty(this.extra) ? this.extra : "";
    }

    public final String getText() {
        return this.text;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

    public final String getSubtitle() {
        return this.subtitle == null ? "" : this.subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final String getDetail() {
        return this.detail;
    }

    /**
     * Types "3" and "1" show the plain text, and so does type "0" when built with the
     * seven-argument constructor. Otherwise the text is quoted as a play message when there is no
     * subtitle, or shown as "《text》-- subtitle". The type must be non-null.
     */
    public final String getDisplayText() {
        if (this.type.equals("3") || this.type.equals("1")) {
            return this.text;
        }
        if (this.type.equals("0") && this.hasDisplayTitle) {
            return this.text;
        }
        if (TextUtils.isEmpty(this.subtitle)) {
            return "开始播放\"" + this.text + "\"";
        }
        return "《" + this.text + "》-- " + this.subtitle;
    }

    /**
     * Only type "0" builds a URL. It uses the logged-in user's uid, or else the guest id, and
     * appends "&rid=" plus the item id. For example, id "42" makes the URL end in "&rid=42". Other
     * types return the id unchanged.
     */
    public final String getDownloadUrl() {
        String downUrl;
        if (this.type.equals("0")) {
            if (PandaApp.getGameManager().isLoggedIn()) {
                downUrl = "http://downloads.example/Service/download.vc?appid=YOUR_APP_ID&uid=" + PandaApp.getGameManager().getUid();
            } else {
                downUrl = "http://downloads.example/Service/download.vc?appid=YOUR_APP_ID&uid=" + PandaApp.getGameManager().getGuestId();
            }
            downUrl = downUrl + "&rid=";
            f.a("downUrl:" + downUrl);
            return downUrl + this.id;
        }
        return this.id;
    }

    /**
     * Replaces any running sync before starting a new request for this item's id. Exceptions are
     * printed and swallowed, so the listener may never be called.
     */
    public final void syncContentText(WordsSyncListener listener) {
        this.listener = listener;
        try {
            if (this.syncer != null) {
                this.syncer.cancel();
                this.syncer = null;
            }
            this.syncer = new WordsProc(this.id);
            this.syncer.setListener(new ItemSyncListener(this));
            this.syncer.requestItems();
        } catch (Exception e) {
            e.printStackTrace();
            f.a("syncContentText(): " + e.toString());
        }
    }

    /**
     * Stops passing results to the caller. The subtitle can still be updated by a request already
     * in flight.
     */
    public final void cancelSync() {
        f.a("Cancel last words sync.");
        this.listener = null;
    }

    /**
     * True only for pending items that have no subtitle yet.
     */
    public final boolean needsSync() {
        return this.pending && TextUtils.isEmpty(this.subtitle);
    }

    public ResultItem(String type, String id, String text, int index, String subtitle, String extra, String detail, boolean pending) {
        this.type = type;
        this.id = id;
        this.text = text;
        this.index = index;
        this.subtitle = subtitle;
        this.pending = pending;
        this.extra = extra;
        this.detail = detail;
    }

    public ResultItem(String text, String id) {
        this.type = "3";
        this.text = text;
        this.id = id;
        this.pending = false;
    }

    /**
     * Whatever arguments are passed, index is stored as 0 and pending as false, and the display
     * flag is always set, so getDisplayText returns the plain text for type "0".
     */
    public ResultItem(String type, String id, String text, int index, String subtitle, boolean pending, boolean hasSubtitle) {
        this.type = type;
        this.id = id;
        this.text = text;
        this.index = 0;
        this.subtitle = subtitle;
        this.pending = false;
        this.hasDisplayTitle = true;
    }

    public final boolean isPending() {
        return this.pending;
    }

    public ResultItem(String type, String text, String id, boolean pending) {
        this.type = type;
        this.text = text;
        this.id = id;
        this.pending = pending;
    }

    public ResultItem(String type, String text, String id) {
        this.type = type;
        this.text = text;
        this.id = id;
        this.pending = false;
    }

    /**
     * Both the text and the id are looked up as string resources of the given context.
     */
    public ResultItem(Context context, int resourceId, int id) {
        this.type = "3";
        this.text = context.getString(resourceId);
        this.id = context.getString(id);
    }
}
