/*
 * Routes the outcome of a BaseProc request back into that proc. A parsed reply clears syncing,
 * sets synced and notifies the listener. A load error or a parse exception goes through
 * finishSync, which leaves synced unchanged.
 */
package com.iflytek.hipanda.game.net;

import com.iflytek.hipanda.util.async.LoadCallback;
import com.iflytek.hipanda.util.async.LoadResult;

final class BaseProcCallback implements LoadCallback {

	private BaseProc owner;

	BaseProcCallback(BaseProc baseProc) {
		this.owner = baseProc;
	}

	@Override
	public void onError(int error) {
		owner.finishSync();
	}

	@Override
	public void onResult(LoadResult result, int type) {
		try {
			owner.parseResponse(result.getContent());
			owner.syncing = false;
			owner.synced = true;
			if (owner.listener != null) {
				owner.listener.onSyncDone();
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.finishSync();
		}

	}

}
