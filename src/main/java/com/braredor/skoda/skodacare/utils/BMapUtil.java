/*
 * Rasterises a view outside any layout pass. It measures the view with no size limits, lays it out
 * at that size and draws it onto a fresh ARGB_8888 canvas.
 */
package com.braredor.skoda.skodacare.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BMapUtil {

	/**
	 * Renders the view at its natural size into a new bitmap (at least 1x1).
	 */
	public static Bitmap getBitmapFromView(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		// Clamped to 1 because createBitmap throws on a zero width or height.
		int w = Math.max(1, view.getMeasuredWidth());
		int h = Math.max(1, view.getMeasuredHeight());
		view.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
