/*
 * Static registry shared by the whole app: a three-thread pool for download work, a list of file
 * paths being written, and a map from an app's sub channel to its running AppDownloader.
 */
package unnamed;

import com.dalrovan.icity.mobile.bean.AppBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Running app downloads by app id (sub channel), the files they write, and the threads that run
 * Downloader tasks.
 */
public final class DownloadManager {

	/**
	 * Copy-on-write, so threads can iterate it while others add or remove paths, without locking.
	 */
	public static final List<String> downloadingPaths = new CopyOnWriteArrayList<String>();

	private static final Map<String, AppDownloader> tasks = Collections.synchronizedMap(new HashMap<String, AppDownloader>());

	/**
	 * At most three tasks run at once; further submissions wait in the pool's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	public static ExecutorService getExecutor() {
		return executor;
	}

	public static ExecutorService getInstance() {
		return executor;
	}

	public static AppDownloader getDownloadTask(String appId) {
		return tasks.get(appId);
	}

	/**
	 * Keyed by getSubChannel, so getDownloadTask and unregister must be passed that same value.
	 */
	public static void register(AppBean appBean, AppDownloader downloader) {
		tasks.put(appBean.getSubChannel(), downloader);
	}

	public static void unregister(String appId) {
		tasks.remove(appId);
	}
}
