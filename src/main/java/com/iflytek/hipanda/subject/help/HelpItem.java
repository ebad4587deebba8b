/*
 * Read-only value holder for one help entry: a title, a URL, a sort order, an arbitrary payload
 * and an enabled flag, all set once in the constructor and exposed only through getters.
 */
package com.iflytek.hipanda.subject.help;

public final class HelpItem {
	private String title;
	private String url;
	private int sortOrder = 0;
	private Object data;
	private boolean enabled = false;

	public HelpItem(final String title, final String url, final int sortOrder,
			final Object data, final boolean enabled) {
		this.title = title;
		this.url = url;
		this.sortOrder = sortOrder;
		this.data = data;
		this.enabled = enabled;
	}

	public final String getTitle() {
		return title;
	}

	public final String getUrl() {
		return url;
	}

	public final int getSortOrder() {
		return sortOrder;
	}

	public final Object getData() {
		return data;
	}

	public final boolean isEnabled() {
		return enabled;
	}
}
