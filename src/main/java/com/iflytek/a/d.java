/*
 * Upload callback: a decoded UTF-8 response that com.iflytek.msc.d.h.a flags is handled as a
 * failure, and a failure writes the owner's g_3 data back, gzipped and XORed, to events.dat.
 */
package com.iflytek.a;

import android.content.Context;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.iflytek.msc.d.i;

import org.apache.http.util.EncodingUtils;

final class d implements i {
	
	private c a;
	
	d(c owner) {
		this.a = owner;
	}
	
	@Override
	public void a(byte[] data) {
		try {
			String result = EncodingUtils.getString(BodyDef.gunzipAndXor(data), "utf-8");
			if (com.iflytek.msc.d.h.a(result)) {
				a(new Exception());
			}
			
			// The owner's b is cleared on every path, even after the failure handler has already
			// cleared it.
			a.b = null;

		} catch (Exception e) {
			a(e);
		}
	};
	
	@Override
	public void a(Exception exception) {
		// 数据重新入列
		byte[] eventsData = (byte[]) a.g_3.a();
		String filePath = com.iflytek.msc.d.g.a((Context) null) + "events.dat";
		com.iflytek.msc.d.g.a(BodyDef.gzipAndXor(eventsData), filePath, true, 0);
		a.b = null;
	}

}
