/*
 * Returns the absolute path of the app's external files folder.
 */
package com.zalsabex.hero.ml;

import android.content.Context;

public class FileUtil {
	
	public static String getPackageDataDir(Context _context) {
		return _context.getExternalFilesDir(null).getAbsolutePath();
	}
}
