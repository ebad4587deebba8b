package com.iflytek.msc.d;

/** Stand-in for the iFlytek MSC SDK's download callback (com.iflytek.msc.d.i). */
public interface i {
	void a(byte[] data);

	void a(Exception exception);
}
