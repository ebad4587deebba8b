package com.iflytek.ui;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.d;

import java.util.ArrayList;

/** Stand-in for the iFlytek SDK's recogniser dialog listener (com.iflytek.ui.b). */
public interface b {
	/** The end; null when all went well. */
	void a(SpeechError error);

	void a(ArrayList<d> results);
}
