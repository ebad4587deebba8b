/*
 * Callback that receives a finished LoadResult with an action code, or an error state.
 */
package com.iflytek.hipanda.util.async;

public interface LoadCallback {
	
	public void onResult(LoadResult request, int action);
	
	public void onError(int loadState);
}
