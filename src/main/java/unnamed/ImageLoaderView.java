/*
 * Binds one ImageView to asynchronous web-image loading, holding the view weakly and tagging it
 * with this loader. load shows a memory-cached bitmap at once; otherwise it shows the placeholder,
 * cancels any earlier task and submits a new ImageLoadTask to a shared pool, whose LoadHandler
 * later shows the result with a fade-in. With offline fallback enabled and no network, only the
 * placeholder is shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoaderView {

    protected Context context;
    protected ImageLoadTask loadTask;
    protected WeakReference<ImageView> imageRef;
    private Drawable placeholder;
    private boolean useOfflineFallback;
    private boolean fromNetwork;
    private boolean ignoreNetwork;
    private ImageLoadListener listener;
    private boolean pendingLoad;
    ImageSource source;

    /**
     * Shared by every loader, so at most four image loads run at once across all instances.
     */
    private static ExecutorService executor;

    static {
        executor = Executors.newFixedThreadPool(4);
    }

    public ImageLoaderView(ImageView view, Integer defaultId) {
        // Keeps the application context rather than the view's own, plus a weak view reference, so
        // a pending load does not keep the view or its screen alive.
        this.context = view.getContext().getApplicationContext();
        this.imageRef = new WeakReference(view);
        view.setTag(this);

        if (defaultId != null) {
            this.placeholder = this.context.getResources().getDrawable(defaultId.intValue());
            view.setImageDrawable(this.placeholder);
        }
    }

    public ImageLoaderView(ImageView view) {
        this.context = view.getContext().getApplicationContext();
        this.imageRef = new WeakReference(view);
        view.setTag(this);
    }

    public final void load(String url) {
        WebImageSource source = WebImageSource.create(url);
        if (source != null) {
            Context appContext = this.context;
            // Loading proceeds unless offline fallback is on, the network is unavailable and
            // ignoreNetwork is false; e.g. useOfflineFallback true with no network shows only the
            // placeholder.
            boolean loadNetwork = this.ignoreNetwork || NetworkUtil.isNetworkAvailable(this.context)
                    || !this.useOfflineFallback;

            if (loadNetwork) {
                this.pendingLoad = false;
                this.source = source;
                this.fromNetwork = false;

                ImageSource src = this.source;
                Context ctx = this.context;
                Bitmap bitmap = src.getCachedBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    this.showBitmap(bitmap, false);
                } else {
                    this.showPlaceholder();
                    if (this.loadTask != null) {
                        // Cancelling the previous task makes its handler ignore a late result, so
                        // a reused view is not overwritten by an older request.
                        this.loadTask.cancel();
                        this.loadTask = null;
                    }
                    this.loadTask = new ImageLoadTask(this.context, this.source);
                    this.loadTask.setCallback(new LoadHandler(this, Objects.requireNonNull(this.loadTask)));
                    executor.execute(this.loadTask);
                    return ;
                }
            } else {
                this.showPlaceholder();
            }

        }
    }

    final void showBitmap(Bitmap bitmap, boolean animated) {
        ImageView imageView = this.imageRef.get();
        if (imageView != null) {
            if (animated) {
                // Fades the bitmap in from fully transparent to opaque over 300 ms.
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                imageView.setImageBitmap(bitmap);
                imageView.setAnimation(animation);
                animation.setDuration(300);
                animation.start();
            } else {
                imageView.setImageBitmap(bitmap);
            }
            if (this.listener != null) {
                ImageLoadListener loadListener = this.listener;
            }
        }

    }

    public final void showPlaceholder() {
        if (this.placeholder != null) {
            ImageView view = this.imageRef.get();
            if (view != null) {
                view.setImageDrawable(this.placeholder);
            }
        }
    }
}
