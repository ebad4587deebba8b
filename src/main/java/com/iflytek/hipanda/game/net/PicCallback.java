/*
 * Receives the picture download of a PushMessageItem, stores the bytes in picData and notifies
 * picListener. On an error or missing bytes it only clears picLoading, so a later loadPic can
 * start again.
 */
package com.iflytek.hipanda.game.net;

import com.iflytek.hipanda.util.async.LoadCallback;
import com.iflytek.hipanda.util.async.LoadResult;

final class PicCallback implements LoadCallback {

	private PushMessageItem owner;

	PicCallback(PushMessageItem pushMessageItem) {
		this.owner = pushMessageItem;
	}

	@Override
	public void onError(int error) {
		owner.picLoading = false;
	}

	@Override
	public void onResult(LoadResult result, int type) {
		if (result == null || result.getResultBytes() == null) {
			owner.picLoading = false;
			return;
		}
		owner.picData = result.getResultBytes();
		if (owner.picListener != null) {
			owner.picListener.onSyncDone();
		}
		owner.picLoading = false;
	}

}
