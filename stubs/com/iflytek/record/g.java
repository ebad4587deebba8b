package com.iflytek.record;

import com.iflytek.speech.SpeechError;

/** Stand-in for the iFlytek SDK's recorder listener (com.iflytek.record.g). */
public interface g {
	/** Recorded PCM. */
	void a(byte[] data, int offset, int length);

	void a(SpeechError error);

	/** Recording ended. */
	void a();
}
