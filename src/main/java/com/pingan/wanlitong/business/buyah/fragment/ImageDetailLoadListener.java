/*
 * Drives the image detail screen's loading indicator from image-loader callbacks: the owning
 * fragment's loadingView is shown when a load starts and hidden when it fails or completes. A
 * failure also shows a short toast chosen by the failure type, and a completed load then updates
 * the fragment's imageAttacher.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 加载监听器
 */
class ImageDetailLoadListener extends SimpleImageLoadingListener {

	final BuyahImgDetailFragment fragment;

	ImageDetailLoadListener(BuyahImgDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		fragment.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		String message = null;
		switch (failReason.getType()) {
		case IO_ERROR:
			message = "下载错误";
			break;
		case DECODING_ERROR:
			message = "图片无法显示";
			break;
		case NETWORK_DENIED:
			message = "网络有问题，无法下载";
			break;
		case OUT_OF_MEMORY:
			message = "图片太大无法显示";
			break;
		case UNKNOWN:
			message = "未知的错误";
			break;
		}
		Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT)
				.show();
		fragment.loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		fragment.loadingView.setVisibility(View.GONE);
		// Runs only on success, after the spinner is hidden; a failed load skips this update.
		fragment.imageAttacher.update();
	}
}
