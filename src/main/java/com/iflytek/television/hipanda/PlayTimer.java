/*
 * Holds an enabled flag, true by default and never changed here, and a settable timestamp.
 */
package com.iflytek.television.hipanda;

/**
 * 联网计时器：网络可用时记下时间
 */
public final class PlayTimer {
	private boolean enabled = true;
	private long timestamp = 0;

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
