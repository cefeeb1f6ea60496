/*
 * Queues an AsyncRequestTask for each URL, parameter map and callback on a shared pool of six
 * threads, so submit returns immediately.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncRequestDispatcher {

    private static final ExecutorService executor = Executors.newFixedThreadPool(6);

    public static synchronized void submit(String urlstr, Map<String, String> requestParams, ResultCallback listener)
    {
        executor.execute(new AsyncRequestTask(urlstr, requestParams, listener));
    }
}
