/*
 * Thin wrapper over a string-keyed LruCache. Sizes are counted in kilobytes, so the limit and the
 * entry costs share one unit.
 */
package com.braredor.skoda.skodacare.utils.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Memory cache of decoded bitmaps, sized at one eighth of the heap. One instance is shared by all
 * screens through ImageCacheGlobal.
 */
public class ImageCache {

	private LruCache<String, Bitmap> mMemoryCache;

	public ImageCache() {
		// Limit in KB: a 64 MB heap gives 65536 KB / 8 = 8192 KB.
		int memCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		mMemoryCache = new LruCache<String, Bitmap>(memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Entry cost in KB, e.g. a 100x100 ARGB_8888 bitmap has 400 row bytes, 400*100 =
				// 40000 bytes, so it costs 39. A bitmap under 1 KB costs 0.
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
	}

	public void addBitmapToCache(String data, Bitmap bitmap) {
		// Null keys and null bitmaps are dropped because LruCache.put throws on null.
		if (data == null || bitmap == null) {
			return;
		}
		mMemoryCache.put(data, bitmap);
	}

	public Bitmap getBitmapFromMemCache(String data) {
		return mMemoryCache.get(data);
	}

	public void clearCache() {
		mMemoryCache.evictAll();
	}

	/**
	 * Keeps one ImageCache alive across activities.
	 */
	public interface ImageCacheRetain {
		public ImageCache getImageCache();

		public void setImageCache(ImageCache imageCache);
	}
}
