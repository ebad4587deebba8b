// Stand-in for cocos2d-android's CCTextureCache (obfuscated build: org.cocos2d.nodes.k): textures by key, each the
// size of its asset image (or of the Bitmap handed in).
package org.cocos2d.nodes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.f;
import org.cocos2d.types.e;

public class k {
	private static final k cache = new k();
	private final Map<String, f> textures = new HashMap<String, f>();

	public static k a() {
		return cache;
	}

	/** the texture of an asset image */
	public synchronized f a(String path) {
		f tex = textures.get(path);
		if (tex == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the bounds are decoded, unlike cocos2d, which loads the pixels into a GL
			// texture.
			options.inJustDecodeBounds = true;
			try {
				InputStream in = b.a_3.getAssets().open(path);
				BitmapFactory.decodeStream(in, null, options);
				in.close();
			} catch (Exception ex) {
				Log.w("CCTextureCache", "no image " + path);
			}
			tex = new f(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
			textures.put(path, tex);
		}
		return tex;
	}

	/** the texture of an asset image; the density option is not used here */
	public f a(String path, int densityOption) {
		return a(path);
	}

	/** a texture of the Bitmap's size under key */
	public synchronized f a(Bitmap bitmap, String key) {
		f tex = new f(bitmap.getWidth(), bitmap.getHeight());
		textures.put(key, tex);
		return tex;
	}

	/** removes a texture */
	public synchronized void a(f texture) {
		textures.values().remove(texture);
	}

	/** removes the texture under key */
	public synchronized void b(String key) {
		textures.remove(key);
	}
}
