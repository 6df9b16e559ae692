// Stand-in for PRDownloader (not served): what the app calls.
package com.downloader;

public interface OnCancelListener {
	void onCancel();
}
