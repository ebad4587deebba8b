package com.iflytek.msc.module;

/** Stand-in for the iFlytek MSC SDK's module base (com.iflytek.msc.module.b): keeps the parameters it was made with. */
public class b {
	protected final com.iflytek.b.a params;

	protected b(String params) {
		this.params = new com.iflytek.b.a(params);
	}

	public com.iflytek.b.a b() {
		return params;
	}
}
