/*
 * Single-method callback contract for objects that consume an Android Intent.
 */
package com.iflytek.xiri;

import android.content.Intent;

public interface IntentHandler {
	
	public void handleIntent(Intent intent);

}
