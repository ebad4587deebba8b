/*
 * Stores a load result's content in PandaApp.defaultPath with every double quote removed. A quoted
 * x/y, for example, is stored as x/y. Errors are ignored.
 */
package com.iflytek.television.hipanda;

import com.iflytek.hipanda.util.async.LoadCallback;
import com.iflytek.hipanda.util.async.LoadResult;

final class SpeechResultListener implements LoadCallback {
	
	SpeechResultListener(PandaApp app) {
	}

	public final void onError(int arg0) {
	}

	public final void onResult(LoadResult result, int arg1) {
		try {
			PandaApp.defaultPath = result.getContent().replace("\"", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
