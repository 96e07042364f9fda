/*
 * Fetches an image in the background through ContactService.getImageURI1, using the first string
 * argument and the cache directory given at construction. On the UI thread it then shows the
 * resulting Uri in the ImageView.
 */
package com.braredor.skoda.skodacare.manager;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.braredor.skoda.skodacare.utils.ContactService;

import java.io.File;

public final class AsyncContentTask extends AsyncTask<String, Integer, Uri> {
	private ImageView iv_header;
	private ContactService service;
	private File cache;

	public AsyncContentTask(ContactService service, ImageView iv_header, File cache) {
		this.service = service;
		this.iv_header = iv_header;
		this.cache = cache;
	}

	@Override
	protected Uri doInBackground(String... params) {
		Uri fileUri;
		// Any failure is printed and turned into a null Uri, which onPostExecute skips, leaving
		// the view unchanged.
		try {
			fileUri = service.getImageURI1(params[0], cache);
		} catch (Exception e) {
			e.printStackTrace();
			fileUri = null;
		}
		return fileUri;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(Uri result) {
		super.onPostExecute(result);
		if (iv_header != null && result != null) {
			iv_header.setImageURI(result);
		}
	}
}
