package com.iflytek.speech;

import android.os.Bundle;

/** Stand-in for the iFlytek speech SDK's data transfer listener (com.iflytek.speech.e). */
public interface e {
	void a(int eventType, Bundle params);

	/** The end; null when all went well. */
	void a(SpeechError error);

	void a(byte[] data);
}
