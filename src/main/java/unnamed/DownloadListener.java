/*
 * Callback a download task uses for status codes and byte progress.
 */
package unnamed;

public interface DownloadListener {

    void onMessage(int what, String message);

    void onProgress(long loaded, long total);
    
}
