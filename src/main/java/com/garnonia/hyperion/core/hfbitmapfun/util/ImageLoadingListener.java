package com.garnonia.hyperion.core.hfbitmapfun.util;

import android.graphics.Bitmap;

/**
 * Progress of an ImageFetcher load; the calls come on the main thread.
 */
public interface ImageLoadingListener {
	void onLoadingStarted(String url);

	void onLoadingFailed(String url, FailReason reason);

	void onLoadingComplete(String url, Bitmap bitmap);

	void onLoadingCancelled(String url);
}
