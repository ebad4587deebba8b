/*
 * Callback that a proc calls when a sync attempt finishes, whether or not it succeeded.
 */
package com.iflytek.hipanda.game.net;

public interface SyncListener {
	public void onSyncDone();
}
