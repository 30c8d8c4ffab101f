package com.pingan.common.view;

import android.view.View;

/**
 * Passes every progress update unchanged to the view's onLoadProgress.
 */
class RemoteImageProgressListener implements com.b.a.b.f.b {

	final AbsRemoteImageView imageView;

	RemoteImageProgressListener(AbsRemoteImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void a(String imageUri, View view, int current, int total) {
		imageView.onLoadProgress(imageUri, view, current, total);
	}

}
