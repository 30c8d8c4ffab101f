/*
 * Lazily creates one shared CacheManager, sized by AbsInitApplication.taskCount, and passes every
 * request to it along with the application's disk-cache flag and path. Creation uses
 * double-checked locking on a volatile field. recycleBitmaps tears the manager down, so a later
 * call that creates it starts a fresh cache.
 */
package com.pingan.common.imagecache;

import android.graphics.Bitmap;
import android.view.View;

import com.pingan.common.tools.AbsInitApplication;
import com.pingan.common.view.AbsRemoteImageView;

public class ImageFactory {

	private volatile CacheManager mCacheManager = null;

	/**
	 * Looks in memory and then on disk only, returning null on a miss without downloading.
	 */
	public Bitmap getCachedImage(final String imgUrl, final View view) {
		if (mCacheManager == null) {
			synchronized (this) {
				if (mCacheManager == null) {
					mCacheManager = new CacheManager(
							AbsInitApplication.taskCount);
				}
			}
		}
		return mCacheManager.getSoftReferenceImage(imgUrl, view,
				AbsInitApplication.CACHE_SUPPORT_DISK,
				AbsInitApplication.CACHE_PATH);
	}

	/**
	 * An OutOfMemoryError during download or decoding yields null. This method requires an earlier
	 * call to have created mCacheManager.
	 */
	public Bitmap getAsynchronousImage(final String imgUrl,
			final View view,AbsRemoteImageView.ImageType type) {
		Bitmap bmp= null;
		try {
		 bmp = mCacheManager.loadImageWithUrl(imgUrl, view,
				AbsInitApplication.CACHE_SUPPORT_DISK,
				AbsInitApplication.CACHE_PATH,type);
		} catch (OutOfMemoryError e) {
			// out of memory: no image is returned
		}
		return bmp;
	}
	
	/**
	 * Unlike getAsynchronousImage, this creates the manager if needed and lets an OutOfMemoryError
	 * propagate.
	 */
	public Bitmap getAsynchronousImageForDetailImg(final String imgUrl,
			final View view,AbsRemoteImageView.ImageType type) {
		if (mCacheManager == null) {
			synchronized (this) {
				if (mCacheManager == null) {
					mCacheManager = new CacheManager(
							AbsInitApplication.taskCount);
				}
			}
		}
		return mCacheManager.loadImageWithUrl(imgUrl, view,
				AbsInitApplication.CACHE_SUPPORT_DISK,
				AbsInitApplication.CACHE_PATH,type);
	}
	
	/**
	 * The welcome ad image is downloaded each time and never cached.
	 */
	public Bitmap getAsynchronousImageForWelcomeAd(final String imgUrl,
			final View view){
		if (mCacheManager == null) {
			synchronized (this) {
				if (mCacheManager == null) {
					mCacheManager = new CacheManager(
							AbsInitApplication.taskCount);
				}
			}
		}
		return mCacheManager.loadImageWithUrlForWelcomeAd(imgUrl, view,
				AbsInitApplication.CACHE_SUPPORT_DISK,
				AbsInitApplication.CACHE_PATH);
	}
	
	/**
	 * Bitmaps returned earlier are recycled here, so callers must stop drawing them.
	 */
	public void recycleBitmaps() {
		if (mCacheManager != null) {
			mCacheManager.recycleAll();
			mCacheManager = null;
		}
	}

}
