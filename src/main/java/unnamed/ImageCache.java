/*
 * Two-level bitmap cache keyed by ImageUtil.toCacheKey: an in-memory LRU map of weak references,
 * and a directory of downloaded files. getInstance builds one shared instance on first use, which
 * also fixes the static directory path; memory lookups drop entries whose bitmap was collected,
 * while disk lookups decode the stored file toward the requested size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.io.File;
import java.lang.ref.WeakReference;

public final class ImageCache {
    
    private static ImageCache instance = null;
    
    /**
     * LruCache counts each entry as one by default, so it holds at most 30 keys; the weak
     * references let a bitmap be collected even while its key is still listed.
     */
    protected LruCache<String, WeakReference<Bitmap>> memoryCache = new LruCache<String, WeakReference<Bitmap>>(30);

    public static String cacheDir;

    private boolean dirReady;

    private static boolean useSdCardDir = true;

    private ImageCache(Context context) {
        if (useSdCardDir) {
            cacheDir = StorageUtil.getStorageDir(context).getAbsolutePath() + "/web_image_cache/";
        }
        File file = new File(cacheDir);
        file.mkdirs();
        // dirReady gates getDiskBitmap: if the directory could not be created, disk reads are
        // skipped entirely.
        this.dirReady = file.exists();
    }

    public static ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }

        return instance;
    }

    public final Bitmap getMemoryBitmap(String url) {
        Bitmap resultBitmap = null;
        String cacheKey = ImageUtil.toCacheKey(url);

        WeakReference<Bitmap> bitmapRef = this.memoryCache.get(cacheKey);
        if (bitmapRef != null) {
            resultBitmap = bitmapRef.get();
            if (resultBitmap != null) {
                if (resultBitmap.isRecycled()) {
                    resultBitmap = null;
                }
            } else {
                // A cleared reference means the bitmap was collected, so the stale key is removed;
                // a recycled bitmap returns null but its entry stays.
                this.memoryCache.remove(cacheKey);
            }
        }
        return resultBitmap;
    }

    public final void remove(String url) {
        if (url != null) {
            String cacheKey = ImageUtil.toCacheKey(url);
            this.memoryCache.remove(cacheKey);

            File file = new File(cacheDir, cacheKey);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
    }

    public final void put(String url, Bitmap bitmap) {
        if (url != null) {
            String cacheKey = ImageUtil.toCacheKey(url);
            this.memoryCache.put(cacheKey, new WeakReference<>(bitmap));
        }
    }

    public final Bitmap getDiskBitmap(String url, float reqWidth, float reqHeight) {
        Bitmap resultBitmap = null;
        if (this.dirReady) {
            String localPath = cacheDir + ImageUtil.toCacheKey(url);
            if (new File(localPath).exists()) {
                resultBitmap = ImageUtil.decodeScaled(localPath, reqWidth, reqHeight);
            }
        }
        return resultBitmap;
    }
}
