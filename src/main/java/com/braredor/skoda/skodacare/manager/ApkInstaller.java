/*
 * Installs an apk shipped in the app's assets. It copies the apk into the app's files folder under
 * the same name, then opens that file with an ACTION_VIEW intent.
 */
package com.braredor.skoda.skodacare.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ApkInstaller {

	/**
	 * Copies the apk asset to a world-readable file and asks the package installer to install it.
	 * False when the asset is missing or cannot be copied.
	 */
	@SuppressWarnings("deprecation")
	public static boolean installFromAssets(Context context, String assetName) {
		try {
			InputStream in = context.getAssets().open(assetName);
			FileOutputStream out = context.openFileOutput(assetName,
					Context.MODE_WORLD_READABLE);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
			File file = context.getFileStreamPath(assetName);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			// Lets this start from a context that is not an Activity, such as the application.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			// True means the installer screen was launched, not that installation succeeded.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
