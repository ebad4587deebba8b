/*
 * Callback that ResultItem.syncContentText installs. A non-empty words string becomes the item's
 * subtitle and is then passed on to whatever listener the item holds at that moment, so cancelSync
 * stops the passing on but not the subtitle update.
 */
package com.iflytek.hipanda.game.data;

import android.text.TextUtils;

import com.iflytek.hipanda.game.net.WordsSyncListener;
import com.iflytek.msc.d.f;

final class ItemSyncListener implements WordsSyncListener {
    private ResultItem item;

    ItemSyncListener(ResultItem resultItem) {
        this.item = resultItem;
    }

    @Override
    public final void onWordsSynced(String id, String words) {
        // Empty or null results are dropped, which leaves any earlier subtitle in place.
        if (!TextUtils.isEmpty(words)) {
            f.a("onWordsSynced = " + words);
            this.item.setSubtitle(words);
            if (this.item.listener != null) {
                this.item.listener.onWordsSynced(id, words);
            }
        }
    }
}
