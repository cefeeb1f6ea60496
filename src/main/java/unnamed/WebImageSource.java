/*
 * ImageSource for a web URL: loading tries the cached file, otherwise downloads the image into the
 * cache directory, then decodes it toward the requested size. The result is optionally
 * centre-cropped, rounded and rotated, and that final bitmap is put in the memory cache under the
 * URL. The static cache is shared by every instance and created by the first loadBitmap, so
 * getCachedBitmap returns null until some load has run.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

public final class WebImageSource implements ImageSource {

    protected static ImageCache cache;

    /**
     * Used as both the x and y corner radius by roundBitmap.
     */
    protected float cornerRadius = 90.0F;
    protected boolean cropToFit;
    protected String url;
    protected boolean roundCorners;
    protected boolean throttle;
    protected float reqWidth;
    protected float reqHeight;
    protected float rotation = 0.0F;
    protected boolean rotateEnabled;

    private WebImageSource(String url) {
        // Surrounding whitespace is trimmed so cache keys do not depend on it; null or empty URLs
        // are kept and make every load return null.
        this.url = !TextUtils.isEmpty(url) ? url.trim() : url;
    }

    public final Bitmap getCachedBitmap() {
        Bitmap bitmap = null;
        if (cache != null && !TextUtils.isEmpty(this.url)) {
            bitmap = cache.getMemoryBitmap(this.url);
        }
        return bitmap;
    }

    public final Bitmap loadBitmap(Context context) {
        if (cache == null) {
            cache = ImageCache.getInstance(context);
        }
        Bitmap resultBitmap = null;
        if (!TextUtils.isEmpty(this.url)) {
            resultBitmap = cache.getDiskBitmap(this.url, this.reqWidth, this.reqHeight);
            if (resultBitmap == null) {
                String localPath = null;
                String url = this.url;
                float reqWidth = this.reqWidth;
                float reqHeight = this.reqHeight;
                if (!TextUtils.isEmpty(url)) {
                    // Downloading happens only when both requested dimensions are positive; create
                    // sets both to 1, so its sources qualify.
                    if (reqWidth > 0 && reqHeight > 0) {
                        StringBuffer stringBuffer = new StringBuffer(ImageCache.cacheDir);
                        stringBuffer.append(ImageUtil.toCacheKey(url));
                        boolean downloaded = ImageUtil.downloadToFile(url, stringBuffer.toString());
                        if (downloaded) {
                            localPath = stringBuffer.toString();
                        }
                    }

                    if (!TextUtils.isEmpty(localPath)) {
                        // With the 1 by 1 size from create, neither scaling branch in decodeScaled
                        // runs and the file decodes at full size.
                        resultBitmap = ImageUtil.decodeScaled(localPath, reqWidth, reqHeight);
                    }
                }
            }
            if (resultBitmap != null) {
                if (this.cropToFit) {
                    // Crop the centre of the bitmap, either horizontally or vertically
                    int reqWidth = (int) this.reqWidth;
                    int reqHeight = (int) this.reqHeight;
                    int bitmapWidth = resultBitmap.getWidth();
                    int bitmapHeight = resultBitmap.getHeight();
                    int widthOffset = 0;
                    int heightOffset = 0;
                    // Width is checked first, and height is trimmed only when width already fits;
                    // e.g. a 300x200 bitmap with request 200x100 becomes 200x200 starting at x 50.
                    if (bitmapWidth > reqWidth) {
                        widthOffset = resultBitmap.getWidth() - reqWidth;
                        bitmapWidth = reqWidth;
                    } else if (bitmapHeight > reqHeight) {
                        heightOffset = resultBitmap.getHeight() - reqHeight;
                        bitmapHeight = reqHeight;
                    }
                    if (widthOffset > 0 || heightOffset > 0) {
                        Matrix resultBitmapMatrix = new Matrix();
                        resultBitmap = Bitmap.createBitmap(resultBitmap, widthOffset / 2, heightOffset / 2, bitmapWidth, bitmapHeight, resultBitmapMatrix, true);
                    }
                }
                if (this.roundCorners) {
                    resultBitmap = roundBitmap(resultBitmap);
                }

                if (this.rotateEnabled && this.rotation != 0.0F) {
                    float rotate = this.rotation;
                    Matrix rotateMatrix = new Matrix();
                    // Rotates about the centre; createBitmap enlarges the output to hold the
                    // rotated bounds, e.g. 45 degrees on 100x100 gives roughly 141 pixels each
                    // side.
                    rotateMatrix.setRotate(rotate, (float) (resultBitmap.getWidth() / 2), (float) (resultBitmap.getHeight() / 2));
                    resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, (int) resultBitmap.getWidth(), (int) resultBitmap.getHeight(), rotateMatrix, true);
                }

                if (resultBitmap != null) {
                    cache.put(this.url, resultBitmap);
                }
            }

            if (this.throttle) {
                try {
                    // A 1 ms pause after each load when throttling is on; an interruption is
                    // ignored.
                    Thread.sleep(1L);
                } catch (InterruptedException e) {
                }
            }
        }

        return resultBitmap;
    }

    private Bitmap roundBitmap(Bitmap bitmap) {
        try {
            // Draws an opaque rounded rectangle into a transparent ARGB bitmap, then SRC_IN keeps
            // source pixels only inside that shape, leaving transparent corners.
            Bitmap roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundedBitmap);
            Paint paint = new Paint();
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.BLACK);
            canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), src, paint);
            bitmap = roundedBitmap;
        } catch (Exception ex) {
        }
        // On any exception the input bitmap is returned unchanged.
        return bitmap;
    }

    public static WebImageSource create(String url) {
        WebImageSource ws = new WebImageSource(url);
        // The 1 by 1 request enables downloading in loadBitmap without scaling in decodeScaled.
        float tempWidth = 1.0F;
        float tempHeight = 1.0F;

        ws.reqWidth = tempWidth;
        ws.reqHeight = tempHeight;
        ws.roundCorners = false;

        return ws;
    }
}
