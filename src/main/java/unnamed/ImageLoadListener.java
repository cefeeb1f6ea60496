package unnamed;

/**
 * Listener slot of ImageLoaderView; nothing sets it.
 */
public interface ImageLoadListener {
}
