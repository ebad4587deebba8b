/*
 * LinkedHashMap that caps the in-memory image level. ImageCache passes accessOrder true, so the
 * eldest entry is the one least recently read or written.
 */
package com.iflytek.hipanda.game.data;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class MemoryLruMap extends LinkedHashMap<String, Bitmap> {
    private ImageCache cache;

    MemoryLruMap(ImageCache imageCache, int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.cache = imageCache;
    }

    // entries evicted beyond 10 are moved into the soft-reference cache
    @Override
    protected final boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
        // Checked after each put. The 11th distinct key makes the size 11, so the eldest entry
        // goes to the soft cache and is removed, which keeps 10.
        if (size() <= 10) {
            return false;
        }
        this.cache.softCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
        return true;
    }
}
