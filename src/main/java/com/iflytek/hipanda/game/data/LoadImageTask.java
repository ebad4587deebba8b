/*
 * AsyncTask that downloads one image on a worker thread. On success it stores the image in memory
 * and on disk, then calls notifyDataSetChanged so the adapter rebinds and finds the image through
 * getBitmap.
 */
package com.iflytek.hipanda.game.data;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class LoadImageTask extends AsyncTask {
    private BaseAdapter adapter;
    private ImageCache cache;
    private String url;

    LoadImageTask(ImageCache imageCache) {
        this.cache = imageCache;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The fields are set here and read in onPostExecute, which AsyncTask runs on the UI thread
        // after this method returns.
        this.url = (String) params[0];
        this.adapter = (BaseAdapter) params[1];
        return ImageCache.downloadBitmap(this.url);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        // A failed download returns null and leaves the caches and the adapter untouched.
        if (bitmap != null) {
            this.cache.putBitmap(this.url, bitmap);
            ImageCache.saveBitmap(this.url, bitmap);
            this.adapter.notifyDataSetChanged();
        }
    }
}
