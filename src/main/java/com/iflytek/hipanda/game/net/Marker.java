package com.iflytek.hipanda.game.net;

public interface Marker {
	/** The text of the reply to the request the marker was set on. */
	void onResult(String text);
}
