// Stand-in for PRDownloader (not served): what the app calls.
package com.downloader;

public class Error {
}
