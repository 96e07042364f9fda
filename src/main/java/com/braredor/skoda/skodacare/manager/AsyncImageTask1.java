/*
 * Fetches an image file through ContactService.getImageURI, then, still in the background, decodes
 * it, stretches it to 178 by 232 pixels and wraps it in a BitmapDrawable. onPostExecute, on the UI
 * thread, only sets that drawable as the RelativeLayout's background.
 */
package com.braredor.skoda.skodacare.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.braredor.skoda.skodacare.utils.ContactService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class AsyncImageTask1 extends AsyncTask<String, Integer, Drawable> {
	private RelativeLayout iv_header;
	private ContactService service;
	private File cache;
	private Context context;


	public AsyncImageTask1(ContactService service, RelativeLayout iv_header, File cache, Context context) {
		this.service = service;
		this.iv_header = iv_header;
		this.cache = cache;
		this.context = context;
	}

	@Override
	protected Drawable doInBackground(String... params) {
		File file;
		try {
			file = service.getImageURI(params[0], cache);
			// Without a target view or a file, nothing is decoded and the task yields null.
			if (iv_header != null && file != null) {
				return setImage(iv_header, file.getPath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(Drawable result) {
		super.onPostExecute(result);
		if (iv_header != null && result != null) {
			iv_header.setBackground(result);
		}
	}

	@SuppressLint("NewApi")
	public Drawable setImage(RelativeLayout view, String path) {
		System.out.println(path);
		FileInputStream fis = null;
		Bitmap imgBitmap = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		options.inPurgeable = true;
		options.inInputShareable = true;
		try {
			fis = new FileInputStream(path);
			imgBitmap = BitmapFactory.decodeStream(fis, null, options);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				fis.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		// If decoding fails, imgBitmap stays null and getBitmap throws; the catch in
		// doInBackground turns that into a null result.
		return new BitmapDrawable(context.getResources(), getBitmap(imgBitmap));
	}

	/**
	 * Factors are 178/w and 232/h, so an 89 by 116 source is doubled to 178 by 232; the float cast
	 * keeps the division from truncating to 0.
	 */
	Bitmap getBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float sx = (float) 178/w;
		float sy = (float) 232/h;
		matrix.postScale(sx,sy);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	}
}
