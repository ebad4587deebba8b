package com.iflytek.speech;

/**
 * Stand-in for the iFlytek speech SDK's error (com.iflytek.speech.SpeechError): an error type and an error code.
 * Types used here: 1 no network, 8 bad parameter, 10 no result (code 10118: nothing was said), 15 playback failed.
 */
public class SpeechError extends Exception {
	private final int type;
	private final int code;

	public SpeechError(int type, int code) {
		super("SpeechError type=" + type + " code=" + code);
		this.type = type;
		this.code = code;
	}

	public int getErrorType() {
		return type;
	}

	public int getErrorCode() {
		return code;
	}

	public String getErrorDescription(boolean english) {
		if (code == 10118) {
			return english ? "You did not speak." : "您好像没有说话哦";
		}
		return (english ? "Error " : "错误 ") + type + "(" + code + ")";
	}

	/** Adds the error code to a link. */
	public static String appendErrorCodeDes(String url, int code) {
		return url + (url.contains("?") ? "&" : "?") + "errcode=" + code;
	}

	@Override
	public String toString() {
		return getMessage();
	}
}
