/*
 * Callback for a fetch: on success it decodes the body as UTF-8 and, unless com.iflytek.msc.d.h.a
 * flags it, passes it to the owner's c.a and b(). Both paths clear the owner's a.
 */
package com.iflytek.a;

import android.content.Context;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.iflytek.msc.d.i;

import org.apache.http.util.EncodingUtils;

final class g implements i {
	
	private f b;
	private Context a_3;
	
	g(f owner, Context context) {
		this.b = owner;
		this.a_3 = context;
	}
	
	@Override
	public void a(byte[] data) {
		if(data != null) {
			try {
				String result = EncodingUtils.getString(BodyDef.gunzipAndXor(data), "utf-8");
				if (!com.iflytek.msc.d.h.a(result)) {
					b.c.a(result);
					b.b();
				}
				
				// 记录下最后一次更新成功的时间
				long currentTime = System.currentTimeMillis();
				// The time is stored even when the result was flagged, but not when decoding
				// throws.
				a.a(a_3).a("ad_last_update", currentTime);
			} catch (Exception e) {
			}
		}
		b.a = null;
	}
	
	@Override
	public void a(Exception exception) {
		if (exception != null)
			exception.printStackTrace();
		b.a = null;
	}

}
