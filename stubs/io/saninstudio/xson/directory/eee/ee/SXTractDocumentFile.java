// Stand-in for the SX folder-access library, which no registry serves: what the app calls.
package io.saninstudio.xson.directory.eee.ee;

import android.content.Context;
import android.content.UriPermission;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SXTractDocumentFile {

	/** Unzips into the granted tree "primary:path", a path in external storage. */
	public static void ioX(Context context, String fileName) throws IOException {
		List<UriPermission> grants = context.getContentResolver().getPersistedUriPermissions();
		if (grants.isEmpty() || !grants.get(0).isWritePermission()) {
			throw new IOException("No folder granted");
		}
		String id = DocumentsContract.getTreeDocumentId(grants.get(0).getUri());
		File folder = new File(Environment.getExternalStorageDirectory(), id.substring(id.indexOf(':') + 1));
		int entries = 0;
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(context.getExternalFilesDir(null), fileName)))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null; entries++) {
				File target = new File(folder, entry.getName());
				target.getParentFile().mkdirs();
				if (!entry.isDirectory()) {
					try (OutputStream out = new FileOutputStream(target)) {
						byte[] buffer = new byte[8192];
						for (int n; (n = zip.read(buffer)) != -1; ) {
							out.write(buffer, 0, n);
						}
					}
				}
			}
		}
		if (entries == 0) {
			throw new IOException(fileName + " is not a zip");
		}
	}

	public static void ioD(Context context, String fileName) {
		new File(context.getExternalFilesDir(null), fileName).delete();
	}
}
