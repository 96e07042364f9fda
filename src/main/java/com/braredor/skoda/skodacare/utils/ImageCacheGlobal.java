/*
 * Keeps one process-wide ImageCache in an enum singleton, through the ImageCacheRetain getter and
 * setter. getImageCache returns null until setImageCache has been called.
 */
package com.braredor.skoda.skodacare.utils;

import com.braredor.skoda.skodacare.utils.cache.ImageCache;

public enum ImageCacheGlobal implements ImageCache.ImageCacheRetain {

    INSTANCE;

    private ImageCache imageCache;

    @Override
    public ImageCache getImageCache() {
        return imageCache;
    }

    @Override
    public void setImageCache(ImageCache imageCache) {
        this.imageCache = imageCache;
    }

}
