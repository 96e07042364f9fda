/*
 * Static entry point over an IHelper implementation chosen once in a static initializer; only
 * dip2px is exposed, and it delegates to that instance.
 */
package com.braredor.skoda.skodacare.compat;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.InputStream;

public class BitmapHelper {

	/**
	 * Set at class load; nothing in this class replaces it.
	 */
	static IHelper IMPL;

	static {
		// BitmapHelperSdk1 is the only implementation, so every SDK level gets it.
		IMPL = new BitmapHelperSdk1();
	}

	interface IHelper {

		public Bitmap decodeStream(InputStream is, float density);

		public Bitmap decodeStream(InputStream is);

		public Bitmap decodeFile(String url, float density);

		public float convertUnitToPixel(Context context, int unit, float size);

		public float dip2px(Context context, float size);

		public float px2dip(Context context, float pix);
	}

	public static float dip2px(Context context, float size) {
		return IMPL.dip2px(context, size);
	}
}
