/*
 * A bitmap cache keyed by URL with three levels: a small access-ordered map in memory, a
 * soft-reference map that receives the entries it evicts, and PNG files in a directory on external
 * storage. getBitmap checks the levels in that order and puts disk hits back into memory.
 * loadBitmapAsync fills misses: LoadImageTask downloads the image, stores it in memory and on
 * disk, then refreshes the adapter. Each async load and each reset re-arms a delayed task on the
 * Handler that wipes both in-memory levels ten seconds after the last such call, while files on
 * disk are kept.
 */
package com.iflytek.hipanda.game.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.BaseAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.iflytek.hipanda.subject.help.ViewHolder;

public final class ImageCache {
    /**
     * Resolved once, when the class loads. The path ends with a separator, so file names are
     * appended to it directly.
     */
    private static final String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/PandaAudio/icon/";
    /**
     * Holds at most 10 bitmaps. Going past that moves the least recently used entry into
     * softCache; see MemoryLruMap.
     */
    private HashMap<String, Bitmap> memoryCache = new MemoryLruMap(this, 5, 0.75f, true);
    /**
     * Package-private so MemoryLruMap can write evicted entries here. The garbage collector may
     * clear any value, so readers must handle a null referent.
     */
    ConcurrentHashMap<String, SoftReference<Bitmap>> softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(5);
    private Runnable clearTask = new ClearCacheTask(this);
    /**
     * Bound to the Looper of the thread that constructs this cache, so clearTask runs on that
     * thread and construction needs a Looper.
     */
    private Handler handler = new Handler();

    private Bitmap getFromMemory(String url) {
        Bitmap bitmap;
        // Locked because putBitmap writes this non-thread-safe map under the same monitor.
        synchronized (this.memoryCache) {
            bitmap = this.memoryCache.get(url);
            if (bitmap != null) {
                // re-insert to mark the entry as most recently used
                this.memoryCache.remove(url);
                this.memoryCache.put(url, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Debounces clearing: calls at 0 s and 4 s cancel the first post, and the caches are cleared
     * once at 14 s.
     */
    private void scheduleClear() {
        this.handler.removeCallbacks(this.clearTask);
        this.handler.postDelayed(this.clearTask, 10000);
    }

    final void clearCaches() {
        this.memoryCache.clear();
        this.softCache.clear();
    }

    /**
     * Writes the bitmap as PNG, and quality is ignored for that lossless format. I/O errors are
     * printed and swallowed, so the caller never learns whether the file was written.
     */
    public static void saveBitmap(String path, Bitmap bitmap) {
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name is the text after the last '&' of the URL; with no '&', lastIndexOf gives
        // -1 and the whole string is used. For example, "a?x=1&pic.png" gives "pic.png".
        file = new File(cacheDir + path.substring(path.lastIndexOf("&") + 1));
        // Refuses names such as "../x" that resolve outside the cache directory.
        if (!isInCacheDir(file)) {
            return;
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, which resolves "..", "." and symbolic links. The appended
     * separator stops a sibling directory whose name starts with "icon" from passing the prefix
     * test.
     */
    private static boolean isInCacheDir(File file) {
        try {
            String base = new File(cacheDir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null when no level has the image. Callers are expected to start loadBitmapAsync in
     * that case.
     */
    public final Bitmap getBitmap(String path) {
        Bitmap bitmap = getFromMemory(path);
        if (bitmap == null) {
            bitmap = null;
            SoftReference<Bitmap> softBitmap = this.softCache.get(path);
            if (softBitmap != null) {
                bitmap = softBitmap.get();
                // Drops entries whose bitmap the garbage collector has already reclaimed, so the
                // map does not keep dead references.
                if (bitmap == null) {
                    this.softCache.remove(path);
                }
            }
            if (bitmap == null) {
                // fall back to the file cached on external storage
                String cachePath = path.substring(path.lastIndexOf("&") + 1);
                // Lists the directory instead of calling exists(). The name must match exactly,
                // and a missing directory gives null, which the next check covers.
                File[] cachedFiles = new File(cacheDir).listFiles();
                if (cachedFiles != null) {
                    int i = 0;
                    while (i < cachedFiles.length && !cachePath.equals(cachedFiles[i].getName())) {
                        i++;
                    }
                    if (i < cachedFiles.length) {
                        bitmap = BitmapFactory.decodeFile(cacheDir + cachePath);
                    }
                }
                if (bitmap != null) {
                    // A disk hit goes into the memory level, not the soft level, so the next
                    // lookup skips the disk.
                    putBitmap(path, bitmap);
                } else {
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    public final void reset() {
        scheduleClear();
        clearCaches();
    }

    public final void putBitmap(String path, Bitmap bitmap) {
        // A null path or bitmap is silently ignored.
        if (bitmap != null && path != null) {
            synchronized (this.memoryCache) {
                this.memoryCache.put(path, bitmap);
            }
        }
    }

    /**
     * Makes no memory or disk check first; it always starts a download.
     */
    public final void loadBitmapAsync(String path, BaseAdapter adapter, ViewHolder viewHolder) {
        scheduleClear();
        new LoadImageTask(this).execute(new Object[]{path, adapter, viewHolder});
    }

    /**
     * Blocks the calling thread for the whole request, so it is called from
     * LoadImageTask.doInBackground. It returns null on a non-200 status, on an empty body, on data
     * BitmapFactory cannot decode, or on most network errors.
     */
    public static Bitmap downloadBitmap(String url) {
        HttpClient client = AndroidHttpClient.newInstance("Android");
        HttpParams params = client.getParams();
        // Only the connection is limited to 3 seconds.
        HttpConnectionParams.setConnectionTimeout(params, 3000);
        HttpConnectionParams.setSocketBufferSize(params, 3000);
        Bitmap bitmap = null;
        HttpEntity entity;
        InputStream inputStream;
        HttpGet getRequest = null;
        try {
            getRequest = new HttpGet(url);
            HttpResponse response = client.execute(getRequest);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                Log.d("ImageLoader", "func [loadImage] stateCode=" + statusCode);
                return null;
            }
            entity = response.getEntity();
            if (entity != null) {
                inputStream = null;
                try {
                    inputStream = entity.getContent();
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    entity.consumeContent();
                }
            } else {
                return null;
            }
        } catch (ClientProtocolException e2) {
            getRequest.abort();
            e2.printStackTrace();
        } catch (IOException e3) {
            getRequest.abort();
            e3.printStackTrace();
        } finally {
            ((AndroidHttpClient) client).close();
        }
        return bitmap;
    }
}
