// Stand-in for PRDownloader (not served): what the app calls.
package com.downloader;

public interface OnProgressListener {
	void onProgress(Progress progress);
}
