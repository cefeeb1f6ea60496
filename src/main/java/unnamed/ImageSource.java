/*
 * Source of a bitmap: a blocking load and a cache-only lookup.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public interface ImageSource {
	Bitmap loadBitmap(Context context);

	Bitmap getCachedBitmap();
}
