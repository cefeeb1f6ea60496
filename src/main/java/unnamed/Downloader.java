package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads one URL into a file when run. The listener gets onMessage 0 with the file path, 1
 * with the total size, onProgress while bytes arrive, then 4 with the path when done, 3 with the
 * error when it fails, or 6 when cancelled. With resume enabled an existing partial file is
 * continued through a Range request.
 */
public class Downloader implements Runnable {

	private final URL url;

	private final File file;

	private DownloadListener listener;

	private volatile boolean cancelled;

	private boolean resume;

	public Downloader(String url, File file) throws MalformedURLException {
		this.url = new URL(url);
		this.file = file;
	}

	public Downloader(String url, String path) throws MalformedURLException {
		this(url, new File(path));
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void enableResume() {
		resume = true;
	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		String path = file.getAbsolutePath();
		send(0, path);
		try {
			long loaded = resume && file.exists() ? file.length() : 0;
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			if (loaded > 0) {
				connection.setRequestProperty("Range", "bytes=" + loaded + "-");
			}
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_PARTIAL) {
				if (status == 416 && loaded > 0) {
					connection.disconnect();
					send(4, path);
					return;
				}
				if (status != HttpURLConnection.HTTP_OK) {
					connection.disconnect();
					throw new IOException("HTTP " + status);
				}
				loaded = 0;
			}
			long length = connection.getContentLength();
			long total = length < 0 ? -1 : loaded + length;
			send(1, String.valueOf(total));
			InputStream in = connection.getInputStream();
			OutputStream out;
			try {
				file.getParentFile().mkdirs();
				out = new FileOutputStream(file, loaded > 0);
			} catch (IOException e) {
				in.close();
				connection.disconnect();
				throw e;
			}
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					if (cancelled) {
						send(6, path);
						return;
					}
					out.write(buffer, 0, n);
					loaded += n;
					if (listener != null && total > 0) {
						listener.onProgress(loaded, total);
					}
				}
			} finally {
				out.close();
				in.close();
				connection.disconnect();
			}
			send(4, path);
		} catch (IOException e) {
			send(3, e.toString());
		}
	}

	private void send(int code, String message) {
		if (listener != null) {
			listener.onMessage(code, message);
		}
	}
}
