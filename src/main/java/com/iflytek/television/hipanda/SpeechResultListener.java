package com.iflytek.television.hipanda;

import com.iflytek.hipanda.util.loader.LoadCallback;
import com.iflytek.hipanda.util.loader.LoadResult;

final class SpeechResultListener implements LoadCallback {
	
	SpeechResultListener(PandaApp app) {
	}

	public final void onError(int arg0) {
	}

	public final void onResult(LoadResult result, int arg1) {
		try {
			PandaApp.defaultPath = result.getText().replace("\"", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
