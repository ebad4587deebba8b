package com.iflytek.hipanda.game.net;

/**
 * Receives a reply as plain text; parsing is left to the implementer.
 */
public interface ReplyListener {
	/** The text of the reply to the request this listener was set on. */
	void onResult(String text);
}
