/*
 * loadImage either sets a cached bitmap at once or puts an AsyncDrawable on the view that weakly
 * points at a BitmapWorkerTask. The task decodes in the background and stores the result in the
 * shared ImageCache under String.valueOf(data). It sets the bitmap only if the view still shows
 * that task's own placeholder. The placeholder is how a view and its current task find each other,
 * so cancelling, deduplicating and dropping stale results all go through getBitmapWorkerTask.
 * mExitTasksEarly lets a screen stop pending work from decoding or showing bitmaps.
 */
package com.braredor.skoda.skodacare.utils.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads drawable resources into ImageViews off the UI thread, sub-sampled to the requested size,
 * through a memory cache. A later loadImage on the same ImageView overrides an earlier one.
 */
public class ImageResizer {
	private Resources mResources;
	private int mImageWidth;
	private int mImageHeight;
	private ImageCache mImageCache;
	/**
	 * Read by worker threads without synchronisation; while true, tasks neither decode nor set
	 * their result.
	 */
	private boolean mExitTasksEarly = false;

	public ImageResizer(Context context, int imageWidth, int imageHeight, ImageCache imageCache) {
		mResources = context.getResources();
		mImageWidth = imageWidth;
		mImageHeight = imageHeight;
		mImageCache = imageCache;
	}

	/**
	 * data is a drawable resource id.
	 */
	public void loadImage(Object data, ImageView imageView) {
		if (data == null) {
			return;
		}
		// Keys are String.valueOf(data), so a resource id and its decimal string share one entry.
		Bitmap bitmap = mImageCache.getBitmapFromMemCache(String.valueOf(data));
		if (bitmap != null) {
			// Replacing the drawable detaches any task still running for this view.
			imageView.setImageBitmap(bitmap);
		} else if (cancelPotentialWork(data, imageView)) {
			// The task is created first so the placeholder can reference it. It is executed only
			// after the placeholder is set, so the attachment check inside the task finds it.
			BitmapWorkerTask task = new BitmapWorkerTask(data, imageView);
			// The AsyncDrawable holds no bitmap, so the view shows nothing while decoding.
			imageView.setImageDrawable(new AsyncDrawable(mResources, null, task));
			task.execute();
		}
	}

	/**
	 * Affects every task of this resizer, running or future, until it is set back.
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
	}

	/** Every caller turns fade-in off: bitmaps are always set at once. */
	public void setImageFadeIn(boolean fadeIn) {
	}

	public void clearCache() {
		mImageCache.clearCache();
	}

	private static boolean cancelPotentialWork(Object data, ImageView imageView) {
		BitmapWorkerTask task = getBitmapWorkerTask(imageView);
		if (task != null) {
			// The same data is already loading for this view: keep that task and start no new one.
			if (data.equals(task.data)) {
				return false;
			}
			// A different request for the view supersedes the old task, whose result the
			// attachment check would discard anyway.
			task.cancel(true);
		}
		return true;
	}

	private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			// Any other drawable means no task is pending for this view.
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				return ((AsyncDrawable) drawable).getBitmapWorkerTask();
			}
		}
		return null;
	}

	/**
	 * Decodes with the largest power-of-two sample size that keeps both dimensions at or above
	 * the requested size.
	 */
	private static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		int inSampleSize = 1;
		// Example: a 1000x800 image asked at 200x200 goes to 2 (500x400), then 4 (250x200), and
		// stops there because 8 would give a width of 125.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	private class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {
		private final Object data;
		private final WeakReference<ImageView> imageViewReference;

		public BitmapWorkerTask(Object data, ImageView imageView) {
			this.data = data;
			imageViewReference = new WeakReference<ImageView>(imageView);
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = null;
			// Work is skipped if the task was cancelled, if the view was collected or handed
			// another task, or if tasks are told to exit early.
			if (!isCancelled() && getAttachedImageView() != null && !mExitTasksEarly) {
				bitmap = decodeSampledBitmapFromResource(mResources, (Integer) data, mImageWidth, mImageHeight);
			}
			if (bitmap != null) {
				// Cached even when the view has since moved on, so a later request for the same id
				// is served from memory.
				mImageCache.addBitmapToCache(String.valueOf(data), bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Re-checked on the UI thread, since either may have changed after the decode
			// finished.
			if (isCancelled() || mExitTasksEarly) {
				bitmap = null;
			}
			ImageView imageView = getAttachedImageView();
			if (bitmap != null && imageView != null) {
				imageView.setImageBitmap(bitmap);
			}
		}

		/**
		 * The view, if it still shows this task's placeholder.
		 */
		private ImageView getAttachedImageView() {
			ImageView imageView = imageViewReference.get();
			// Identity check: a newer loadImage replaces the placeholder, so this task no longer
			// matches and its result is dropped.
			if (this == getBitmapWorkerTask(imageView)) {
				return imageView;
			}
			return null;
		}
	}

	private static class AsyncDrawable extends BitmapDrawable {
		/**
		 * Weak so the placeholder does not keep a finished or cancelled task alive; a collected
		 * task reads as no task pending.
		 */
		private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

		public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
			super(res, bitmap);
			bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
		}

		public BitmapWorkerTask getBitmapWorkerTask() {
			return bitmapWorkerTaskReference.get();
		}
	}
}
