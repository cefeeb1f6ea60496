/*
 * Helpers for the image cache: saving a URL's body to a file, turning a URL into a file-name key,
 * and decoding a cached file scaled toward a requested size. downloadToFile and decodeScaled
 * return false or null on the failures they catch.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ImageUtil {

    public static boolean downloadToFile(String urlString, String filePath) {
        HttpURLConnection urlConnection = null;
        FileOutputStream fileOutputStream = null;
        BufferedInputStream inputStream = null;

        try {
            // Percent-encode Chinese characters in the URL
            List<String> chineseList = new ArrayList<>();
            // Only runs of CJK characters in this basic range are percent-encoded as UTF-8; the
            // rest of the URL is used as given, e.g. spaces stay unencoded.
            Pattern chinesePattern = Pattern.compile("([\u4e00-\u9fa5]+)");
            Matcher matcher = chinesePattern.matcher(urlString);
            while (matcher.find()) {
                chineseList.add(matcher.group(0));
            }
            for (String item : chineseList) {
                urlString = urlString.replace(item, URLEncoder.encode(item, "UTF-8"));
            }
            URL url = new URL(urlString);

            urlConnection = (HttpURLConnection) url.openConnection();
            inputStream = new BufferedInputStream(urlConnection.getInputStream());

            File file = new File(filePath);
            file.getParentFile().mkdirs();
            fileOutputStream = new FileOutputStream(filePath);

            int len;
            byte[] bytes = new byte[4096];
            // Copies the body in 4096-byte chunks until read returns -1 at end of stream.
            while ((len = inputStream.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, len);
            }
            // True is returned only after the whole body is written; the finally block still
            // disconnects and closes both streams.
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    public static String toCacheKey(String url) {
        String cacheKey = null;
        if (!TextUtils.isEmpty(url)) {
            cacheKey = String.valueOf(url.replaceAll("[.:/,%?&=]", "+")
                    .replaceAll("[+]+", "+")
                    .hashCode());
        }
        return cacheKey;
    }

    public static Bitmap decodeScaled(String localPath, float reqWidth, float reqHeight) {
        Bitmap resultBitmap = null;
        try {
            if (!TextUtils.isEmpty(localPath)) {
                BitmapFactory.Options options = null;
                // With no positive requested size the file is decoded at full size; otherwise a
                // bounds-only pass first fills outWidth and outHeight without allocating pixels.
                if (reqWidth > 0 || reqHeight > 0) {
                    options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(localPath, options);

                    if (reqWidth > 0 || reqHeight > 0) {
                        int scale = 0;
                        if (reqWidth > 1) {
                            scale = options.outWidth;
                            options.inDensity = DisplayMetrics.DENSITY_HIGH;
                            // Scaling works through density, decoding at inTargetDensity /
                            // inDensity; e.g. a 480-px-wide file with reqWidth 240 gets target
                            // 240*240/480 = 120, half of 240, so it decodes 240 px wide.
                            options.inTargetDensity = (int)(options.inDensity * reqWidth / options.outWidth);
                            options.inScaled = true;
                        }
                        if (reqHeight > 1) {
                            int densityDpi;
                            // A taller image raises the target to the height ratio when larger, a
                            // shorter one lowers it when smaller; e.g. target 120, height 400,
                            // reqHeight 200 gives 240*200/400 = 120, so it stays.
                            if (options.outHeight > reqHeight) {
                                options.inDensity = DisplayMetrics.DENSITY_HIGH;
                                densityDpi = (int) (options.inDensity * reqHeight / options.outHeight);
                                if (options.inTargetDensity < densityDpi) {
                                    options.inTargetDensity = densityDpi;
                                }
                                options.inScaled = true;
                            } else {
                                options.inDensity = DisplayMetrics.DENSITY_HIGH;
                                densityDpi = (int) (options.inDensity * reqHeight / options.outHeight);
                                if (options.inTargetDensity > densityDpi) {
                                    options.inTargetDensity = densityDpi;
                                }
                                options.inScaled = true;
                            }
                        }
                    }
                    options.inJustDecodeBounds = false;
                    options.inPurgeable = true;
                    options.inInputShareable=true;
                    resultBitmap = BitmapFactory.decodeFile(localPath, options);
                    // Tags the result with the same density used as the scaling base above.
                    resultBitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
                } else {
                    resultBitmap = BitmapFactory.decodeFile(localPath);
                }

            }
        } catch(OutOfMemoryError error) {
            error.printStackTrace();
        } catch (Exception e) {
            // Any other failure deletes the file so a later load downloads it again; an
            // out-of-memory error leaves the file in place.
            new File(localPath).delete();
        }
        return resultBitmap;
    }
}
