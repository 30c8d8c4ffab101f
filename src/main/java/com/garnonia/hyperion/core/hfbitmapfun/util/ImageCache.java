package com.garnonia.hyperion.core.hfbitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Images kept in memory (a share of the app's heap) and as files in a cache folder.
 */
public class ImageCache {

	/** Where and how much to cache. */
	public static class ImageCacheParams {
		final File diskCacheDir;
		float memCacheSizePercent = 0.1f;

		public ImageCacheParams(Context context, String diskCacheDirectoryName) {
			diskCacheDir = new File(context.getCacheDir(), diskCacheDirectoryName);
		}

		/** Share (0.01 to 0.8) of the heap that the memory cache may use. */
		public void setMemCacheSizePercent(float percent) {
			memCacheSizePercent = Math.max(0.01f, Math.min(0.8f, percent));
		}
	}

	private final LruCache<String, Bitmap> memory;
	private final File dir;

	public ImageCache(ImageCacheParams params) {
		int kb = Math.round(params.memCacheSizePercent * Runtime.getRuntime().maxMemory() / 1024);
		memory = new LruCache<String, Bitmap>(Math.max(kb, 1)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return Math.max(1, value.getByteCount() / 1024);
			}
		};
		dir = params.diskCacheDir;
		dir.mkdirs();
	}

	private File file(String url) {
		return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
	}

	public Bitmap get(String url) {
		Bitmap bitmap = memory.get(url);
		if (bitmap == null && file(url).isFile()) {
			bitmap = BitmapFactory.decodeFile(file(url).getPath());
			if (bitmap != null) {
				memory.put(url, bitmap);
			}
		}
		return bitmap;
	}

	public void put(String url, Bitmap bitmap) {
		memory.put(url, bitmap);
		try {
			OutputStream out = new FileOutputStream(file(url));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			// kept in memory only
		}
	}
}
