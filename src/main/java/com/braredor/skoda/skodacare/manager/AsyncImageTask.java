/*
 * Fetches an image file through ContactService.getImageURI in the background, using only
 * params[0]. onPostExecute then decodes the file, stretches it to 178 by 232 pixels and sets it as
 * the RelativeLayout's background, so the decoding and scaling run on the UI thread.
 */
package com.braredor.skoda.skodacare.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.braredor.skoda.skodacare.utils.ContactService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class AsyncImageTask extends AsyncTask<String, Integer, File> {
	private Context context;
	private RelativeLayout iv_header;
	private ContactService service;
	private File cache;

	public AsyncImageTask(ContactService service, RelativeLayout iv_header, File cache, Context context) {
		this.service = service;
		this.iv_header = iv_header;
		this.cache = cache;
		this.context = context;
	}

	@Override
	protected File doInBackground(String... params) {
		File file;
		try {
			file = service.getImageURI(params[0], cache);
		} catch (Exception e) {
			e.printStackTrace();
			file = new File("");
		}
		return file;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(File result) {
		super.onPostExecute(result);
		if (iv_header != null && result != null) {
			setImage(iv_header, result.getPath());
		}
	}

	/**
	 * The lint suppression covers View.setBackground, which needs API level 16.
	 */
	@SuppressLint("NewApi")
	public void setImage(RelativeLayout view, String path) {
		System.out.println(path);
		FileInputStream fis = null;
		Bitmap imgBitmap = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of four and drops alpha, which halves the
		// memory of the decoded bitmap.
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
				if (fis != null) {
					fis.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		// 文件缺失或解码失败时不设置背景
		if (imgBitmap == null) {
			return;
		}
		BitmapDrawable background = new BitmapDrawable(context.getResources(), getBitmap(imgBitmap));
		view.setBackground(background);
	}

	/**
	 * Scales to exactly 178 by 232 pixels whatever the source's aspect ratio; a 356 by 464 source
	 * gets factors 0.5 and 0.5. Casting 178 to float first avoids integer division, which would
	 * give 0 for any width above 178.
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
