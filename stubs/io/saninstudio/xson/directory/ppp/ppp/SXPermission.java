// Stand-in for the SX folder-access library, which no registry serves: what the app calls.
package io.saninstudio.xson.directory.ppp.ppp;

import android.app.Activity;
import android.content.Intent;

public class SXPermission {
	public static final int SXDIR_PERM = 4321;

	public static void requestPermissionData(Activity activity) {
		activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), SXDIR_PERM);
	}
}
