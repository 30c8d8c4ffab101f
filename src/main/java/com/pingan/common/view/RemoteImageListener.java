/*
 * Passes the image loader's lifecycle events to the protected hooks of the AbsRemoteImageView it
 * was made for. On completion, when that view's type is ROUND, it first rounds the bitmap.
 */
package com.pingan.common.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pingan.wanlitong.util.BitmapUtil;

class RemoteImageListener implements ImageLoadingListener {

	final AbsRemoteImageView imageView;

	RemoteImageListener(AbsRemoteImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		imageView.onLoadStarted(imageUri, view);
	}

	/**
	 * 加载错误
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		imageView.onLoadFailed(imageUri, view, failReason);
	}

	/**
	 * Cancellation has no matching hook and is dropped.
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	/**
	 * 获取图片
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The loader has already displayed the plain bitmap, so this replaces it with a rounded
		// copy; null or recycled bitmaps are left as shown.
		if (imageView.imageType == AbsRemoteImageView.ImageType.ROUND) {
			if (loadedImage != null && loadedImage.isRecycled() == false) {
				imageView.setImageBitmap(BitmapUtil.toRoundBitmap(loadedImage));
			}
		}
		// The hook receives the original bitmap, not the rounded copy.
		imageView.onLoadComplete(imageUri, view, loadedImage);
	}
}
