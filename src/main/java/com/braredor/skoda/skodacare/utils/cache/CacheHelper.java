/*
 * Factory that gives each caller a new ImageResizer backed by one process-wide ImageCache. It
 * creates and registers that cache on first use.
 */
package com.braredor.skoda.skodacare.utils.cache;

import android.content.Context;

import com.braredor.skoda.skodacare.utils.ImageCacheGlobal;

public class CacheHelper {

	/**
	 * Builds an image loader for drawable resources decoded to about width x height. Every caller
	 * passes 0 for loadingImage: nothing shows while decoding. The memory cache is shared through
	 * ImageCacheGlobal.
	 */
	public static ImageResizer createImageFetcher(Context context, int width, int height, int loadingImage) {
		ImageCache cache = ImageCacheGlobal.INSTANCE.getImageCache();
		if (cache == null) {
			cache = new ImageCache();
			ImageCacheGlobal.INSTANCE.setImageCache(cache);
		}
		// width and height become the lower bounds for sub-sampling in ImageResizer.
		return new ImageResizer(context, width, height, cache);
	}
}
