// Stand-in for PRDownloader (not served): what the app calls.
package com.downloader;

public interface OnDownloadListener {
	void onDownloadComplete();

	void onError(Error error);
}
