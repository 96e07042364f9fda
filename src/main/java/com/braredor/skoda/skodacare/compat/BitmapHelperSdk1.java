/*
 * Supplies bitmap decoding and unit conversion without any density handling: density arguments are
 * ignored, and each conversion returns its input unchanged.
 */
package com.braredor.skoda.skodacare.compat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

final class BitmapHelperSdk1 implements BitmapHelper.IHelper {

    public Bitmap decodeStream(InputStream is, float density) {
        return decodeStream(is);
    }

    /**
     * The unit argument is not read, so any unit yields the size as given; for example, 16 stays
     * 16.
     */
    public float convertUnitToPixel(Context context, int unit, float size)
    {
        return size;
    }

    public float dip2px(Context context, float size) {
        return size;
    }

    public Bitmap decodeStream(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }

	@Override
	public Bitmap decodeFile(String url, float density) {
		return BitmapFactory.decodeFile(url);
	}

	@Override
	public float px2dip(Context context, float pix) {
		return pix;
	}
}
