package com.iflytek.speech;

import java.util.ArrayList;

/** Stand-in for the iFlytek speech SDK's recogniser listener (com.iflytek.speech.c). */
public interface c {
	/** Speech began. */
	void a();

	/** Volume 0..30. */
	void a(int volume);

	void a(int eventType, int arg1, int arg2, String obj);

	/** The end; null when all went well. */
	void a(SpeechError error);

	void a(ArrayList<d> results, boolean isLast);

	/** Speech ended. */
	void b();

	/** Cancelled. */
	void c();
}
