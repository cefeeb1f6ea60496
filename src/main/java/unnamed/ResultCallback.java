package unnamed;

/**
 * Receives the body of a reply from AsyncRequestDispatcher.
 */
public interface ResultCallback {
    void onResponse(String response);
}
