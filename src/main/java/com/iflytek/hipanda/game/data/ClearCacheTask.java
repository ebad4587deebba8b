/*
 * Runnable that empties both in-memory image caches of its ImageCache when run.
 */
package com.iflytek.hipanda.game.data;

final class ClearCacheTask implements Runnable {
    private ImageCache cache;

    ClearCacheTask(ImageCache imageCache) {
        this.cache = imageCache;
    }

    @Override
    public final void run() {
        this.cache.clearCaches();
    }
}
