/*
 * Handler bound to one loader: when the task's message arrives it re-reads the loader's current
 * source from the memory cache and fades that bitmap in, or shows the placeholder if nothing is
 * cached.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

final class LoadHandler extends CancelableHandler {

    final ImageLoaderView imageLoader;

    LoadHandler(ImageLoaderView loader, ImageLoadTask task) {
        super(task);
        this.imageLoader = loader;
    }

    public final void onLoaded() {
        ImageSource source = this.imageLoader.source;
        Context context = this.imageLoader.context;
        Bitmap bitmap = source.getCachedBitmap();
        if (bitmap != null) {
            this.imageLoader.showBitmap(bitmap, true);
        } else {
            this.imageLoader.showPlaceholder();
        }
    }
}
