package com.iflytek.speech;

/** Stand-in for the iFlytek speech SDK's synthesis player listener (com.iflytek.speech.n). */
public interface n {
	/** Playing began. */
	void a();

	/** Progress in percent. */
	void a(int percent);

	/** The end; null when all went well. */
	void a(SpeechError error);

	/** Paused. */
	void b();

	/** Resumed. */
	void c();
}
