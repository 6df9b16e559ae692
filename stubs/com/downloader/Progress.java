// Stand-in for PRDownloader (not served): what the app calls.
package com.downloader;

public class Progress {
	public final long currentBytes, totalBytes;

	Progress(long currentBytes, long totalBytes) {
		this.currentBytes = currentBytes;
		this.totalBytes = totalBytes;
	}
}
