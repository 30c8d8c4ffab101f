/*
 * Forwards the image loader's download progress, current and total, to the onLoadProgress hook of
 * the view it was created for.
 */
package com.pingan.common.view;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class RemoteImageProgressListener implements ImageLoadingProgressListener {

	final AbsRemoteImageView imageView;

	RemoteImageProgressListener(AbsRemoteImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		imageView.onLoadProgress(imageUri, view, current, total);
	}

}
