// Stand-in for PRDownloader (not served): what the app calls, an HTTP GET on a background thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PRDownloader {
	private static final Handler main = new Handler(Looper.getMainLooper());
	private static volatile int cancels;

	public static DownloadRequest download(String url, String dirPath, String fileName) {
		return new DownloadRequest(url, new File(dirPath, fileName));
	}

	public static void cancelAll() {
		cancels++;
	}

	public static class DownloadRequest {
		private final String url;
		private final File file;
		private OnProgressListener onProgress;

		DownloadRequest(String url, File file) {
			this.url = url;
			this.file = file;
		}

		public DownloadRequest build() {
			return this;
		}

		/**
		 * This stub drops this listener and the pause and cancel ones; PRDownloader calls them on
		 * start or resume, pause and cancel.
		 */
		public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
			return this;
		}

		public DownloadRequest setOnPauseListener(OnPauseListener listener) {
			return this;
		}

		public DownloadRequest setOnCancelListener(OnCancelListener listener) {
			return this;
		}

		public DownloadRequest setOnProgressListener(OnProgressListener listener) {
			onProgress = listener;
			return this;
		}

		public int start(OnDownloadListener listener) {
			int started = cancels;
			new Thread(() -> {
				try {
					run(listener, started);
				} catch (IOException e) {
					main.post(() -> listener.onError(new Error()));
				}
			}).start();
			return hashCode();
		}

		private void run(OnDownloadListener listener, int started) throws IOException {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() >= 400) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			long total = connection.getContentLengthLong(), current = 0;
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					// So a cancelAll mid-transfer just stops writing, with no callback at all.
					if (cancels != started) {
						return;
					}
					out.write(buffer, 0, n);
					Progress progress = new Progress(current += n, total);
					main.post(() -> onProgress.onProgress(progress));
				}
			}
			main.post(listener::onDownloadComplete);
		}
	}
}
