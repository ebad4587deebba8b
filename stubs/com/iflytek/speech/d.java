package com.iflytek.speech;

import java.util.ArrayList;
import java.util.HashMap;

/** Stand-in for the iFlytek speech SDK's recognition result (com.iflytek.speech.d). */
public class d {
	/** The text. */
	public String a;
	/** The confidence. */
	public int b;
	/** Semantic slots. */
	public ArrayList<HashMap<String, String>> c;
}
