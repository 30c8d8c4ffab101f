/*
 * Keeps an in-memory, capacity-bounded cache of bitmaps held through soft references and keyed by
 * URL plus a type suffix, with an optional disk copy named by the MD5 of the key. Lookups try
 * memory first, then disk, then a network download. Hits and stored images pass through
 * updateImageQueue, which keeps a queue of keys from least to most recently used. When the queue
 * is full, releaseOne recycles the oldest bitmap whose key is not the tag of a view recorded in
 * CacheSet. Views are registered weakly on each lookup so that their tags can protect entries from
 * eviction.
 */
package com.pingan.common.imagecache;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.pingan.common.encrypt.MD5Encryptor;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.common.view.AbsRemoteImageView;
import com.pingan.wanlitong.util.BitmapUtil;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {
	
	
	private final String TAG = this.getClass().getSimpleName();

	/**
	 * Soft references let the VM reclaim bitmaps under memory pressure, so a present key may hold
	 * a cleared or recycled bitmap.
	 */
	private Map<String, SoftReference<Bitmap>> mImgCache = null;
	/**
	 * The bounded queue holds at most mCapacity keys, which is why updateImageQueue frees a slot
	 * before offering a new key.
	 */
	private Queue<String> mImgQueue = null;
	private int mCapacity = 0;
	private final Object lock = new Object();
	private final CacheSet cacheSet = new CacheSet();
	/**
	 * The capacity sizes both the map and the queue, and ArrayBlockingQueue throws for a capacity
	 * below 1.
	 */
	public CacheManager(int capacity) {
		mCapacity = capacity;
		mImgCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(
				mCapacity);
		mImgQueue = new ArrayBlockingQueue<String>(mCapacity);
	}

	/**
	 * Round and plain versions of one URL are cached under different suffixed keys. The download
	 * passes the view as a listener when it implements that interface.
	 */
	public Bitmap loadImageWithUrl(String imgUrl, View view,
			boolean isSaveImage,String path,AbsRemoteImageView.ImageType type) {
		
		Bitmap bitmap = getSoftReferenceImage(imgUrl + type.getSuffix(), view, isSaveImage, path);
		if (bitmap == null) {
			if (view instanceof ImageHelper.RemoteImageDownloadListener) {
				bitmap = ImageHelper.downloadImageWithUrl(imgUrl, (ImageHelper.RemoteImageDownloadListener) view);
			}else{
				bitmap = ImageHelper.downloadImageWithUrl(imgUrl);
			}
			if (type == AbsRemoteImageView.ImageType.ROUND) {
				// Rounding happens before saving, so the disk and memory copies are already
				// rounded.
				bitmap = BitmapUtil.toRoundBitmap(bitmap);
			}
			saveImageWithUrl(bitmap, imgUrl  + type.getSuffix(), view, isSaveImage, path);
		}
		return bitmap;
	}

	/**
	 * Downloads directly, without reading or filling the cache.
	 */
	public Bitmap loadImageWithUrlForWelcomeAd(String imgUrl, View view,
			boolean isSaveImage, String path) {
		Bitmap bitmap = null;
		if (bitmap == null) {
			if (view instanceof ImageHelper.RemoteImageDownloadListener) {
				bitmap = ImageHelper.downloadImageWithUrl(imgUrl, (ImageHelper.RemoteImageDownloadListener) view);
			}else{
				bitmap = ImageHelper.downloadImageWithUrlForWelcomeAd(imgUrl);
			}
		}
		return bitmap;
	}
	/**
	 * If the view's tag still equals the key, the image is inserted even when the queue is full,
	 * which evicts another entry. Otherwise it is inserted only while there is room, so an image
	 * for a view that has moved on never pushes out others.
	 */
	private void saveImageWithUrl(Bitmap bitmap, String imgUrl, View view,
			boolean isSaveImage, String path) {

		if (bitmap == null)
			return;
		if (isSaveImage) {
			if (ImageHelper.saveImageToSdCard(MD5Encryptor.encrypt(imgUrl),
					bitmap, path)) {
			}
		}
		if (view != null && imgUrl.equals(view.getTag()))
			updateImageQueue(imgUrl, bitmap);
		else {
			synchronized (lock) {
				if (!(mImgQueue.size() >= mCapacity)) {
					updateImageQueue(imgUrl, bitmap);
				}
			}
		}
	}

	/**
	 * Registers the view before the lookup so releaseOne can protect its tag. A cleared or
	 * recycled entry is dropped from both the map and the queue before the disk is tried. A disk
	 * hit is put back into memory, and null means both missed.
	 */
	public Bitmap getSoftReferenceImage(String imgUrl, View view,
			boolean isSaveImage,String path) {
		synchronized (this) {
			cacheSet.add(view);
		}
		SoftReference<Bitmap> softRef = mImgCache.get(imgUrl);

		Bitmap bitmap = null;
		if (softRef != null) {
			bitmap = softRef.get();
			if (bitmap != null && !bitmap.isRecycled()) {
				updateImageQueue(imgUrl, bitmap);
				return (bitmap);
			} else {
				mImgCache.remove(imgUrl);
				mImgQueue.remove(imgUrl);
			}
		}
		if(isSaveImage){
			bitmap = ImageHelper.loadImageFromSdCard(
					MD5Encryptor.encrypt(imgUrl),
								path);
			if(bitmap != null){
				updateImageQueue(imgUrl, bitmap);
				return (bitmap);
			}
		}
		return (null);
	}
	

	/**
	 * A new key goes to the tail, and an existing key is moved to the tail while keeping its old
	 * soft reference. Because offer returns false on a full ArrayBlockingQueue, a slot is freed
	 * first.
	 */
	private synchronized void updateImageQueue(String imgUrl, Bitmap bmp) {
		if (mImgQueue.size() >= mCapacity) {
			releaseOne();
		}
		if (imgUrl != null)
			if (!mImgCache.containsKey(imgUrl)) {
				mImgQueue.offer(imgUrl);
				mImgCache.put(imgUrl, new SoftReference<Bitmap>(bmp));
			} else {
				for (String img : mImgQueue) {
					if (img.equals(imgUrl)) {
						mImgQueue.remove(img);
						mImgQueue.offer(imgUrl);
					}
				}
			}
	}

	/**
	 * Passes over the queue once, rotating protected keys to the tail and evicting the first
	 * unprotected one. With two protected keys, c goes 2, 1, 0 and ends at -1, so the head is
	 * evicted anyway.
	 */
	private synchronized void releaseOne() {
		int c = mImgQueue.size();
		// skip entries whose url is still shown by a tracked view
		while (c-- > 0) {
			String imgInfo = mImgQueue.poll();
			String url = imgInfo;
			if (cacheSet.hasUrlInView(url)) {
				mImgQueue.offer(imgInfo);
			} else {
				LogsPrinter.debugError(TAG, "recycle a bitmap who's url is "
						+ url);
				SoftReference<Bitmap> softBmp = mImgCache.remove(url);
				if (softBmp != null) {
					Bitmap bitmap = softBmp.get();
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
				break;
			}
		}
		if (c < 0) {
			String imgInfo = mImgQueue.poll();
			String url = imgInfo;
			LogsPrinter.debugError(TAG,
					"some thing was wrong, recycle a bitmap who's url is "
							+ url);
			SoftReference<Bitmap> softBmp = mImgCache.remove(url);
			if (softBmp != null) {
				Bitmap bitmap = softBmp.get();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}

	}

	/**
	 * Recycles every live bitmap and drops the map and queue, so no later lookup may use this
	 * instance. It then requests a GC and pauses 50 ms.
	 */
	public synchronized void recycleAll() {
		Set<String> set = mImgCache.keySet();
		for (String imgInfo : set) {
			String url = imgInfo;
			SoftReference<Bitmap> softBitmap = mImgCache.get(url);
			if (softBitmap != null) {
				Bitmap bitmap = softBitmap.get();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		mImgCache.clear();
		mImgQueue.clear();
		mImgCache = null;
		mImgQueue = null;
		cacheSet.clear();
		System.gc();
		try {
			Thread.sleep(50L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Holding views weakly lets their tags protect bitmaps without keeping the views alive.
	 * Callers reach it under this instance's monitor.
	 */
	class CacheSet {
		Set<WeakReference<View>> set = new HashSet<WeakReference<View>>();

		/**
		 * Compares views by identity. Cleared references are skipped but stay in the set.
		 */
		public void add(View view) {
			Iterator<WeakReference<View>> iter = set.iterator();
			boolean flag = false;
			while (iter.hasNext()) {
				WeakReference<View> reference = iter.next();

				View v = reference.get();
				if (v != null) {
					if (v == view) {
						flag = true;
						break;
					}
				}
			}
			if (!flag)
				set.add(new WeakReference<View>(view));
		}

		/**
		 * TextUtils.equals also matches two nulls, and a tag that is not a String throws
		 * ClassCastException.
		 */
		public boolean hasUrlInView(String url) {
			boolean flag = false;
			Iterator<WeakReference<View>> iter = set.iterator();
			while (iter.hasNext()) {
				WeakReference<View> reference = iter.next();
				View v = reference.get();
				if (v == null)
					continue;
				String tag = (String) v.getTag();
				if (TextUtils.equals(tag, url)) {
					flag = true;
					LogsPrinter.debugError(TAG, url
							+ " reference to a view who's tag is " + tag);
					break;
				}
			}
			return flag;
		}

		public void clear() {
			set.clear();
		}
	}

}
