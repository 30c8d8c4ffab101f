/*
 * Base image view that fetches a remote URI through the Universal Image Loader singleton and hands
 * the load lifecycle to subclasses. loadImage either shows the fallback resource at once for an
 * empty URI, or starts a cached display task. That task gets a RemoteImageListener and a
 * RemoteImageProgressListener, which call back into the protected hooks below. The imageType field
 * is read by the completion listener when the load finishes, so a change made before then decides
 * whether the result is rounded.
 */
package com.pingan.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public abstract class AbsRemoteImageView extends ImageView {

	/**
	 * Each constant carries a suffix string; ROUND also makes the completion listener replace the
	 * loaded bitmap with a rounded copy.
	 */
	public static enum ImageType {
		ROUND("_ROUND"),
		NORMAL("");
		private String suffix;

		private ImageType(String suffix) {
			this.suffix = suffix;
		}

		public String getSuffix() {
			return suffix;
		}
	}

	ImageType imageType = ImageType.NORMAL;

	public AbsRemoteImageView(Context context) {
		super(context);
	}

	public AbsRemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsRemoteImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageType(ImageType imageType) {
		this.imageType = imageType;
	}

	/**
	 * 加载图片
	 * @param uri 地址
	 * @param emptyAndErrorDrawable 空地址、找不到以及异常的uri的时候所使用的resId
	 */
	public void loadImage(String uri, int emptyAndErrorDrawable) {
		// 空地址
		if (TextUtils.isEmpty(uri)) {
			// Cancelling first stops an earlier display task for this view from finishing later
			// and overwriting the fallback image set on the next line.
			ImageLoader.getInstance().cancelDisplayTask(this);
			this.setImageResource(emptyAndErrorDrawable);
		} else {
			// The same resource serves as the failure and empty-URI image, and results are cached
			// in memory and on disk.
			DisplayImageOptions options =
					new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.showImageOnFail(emptyAndErrorDrawable).showImageForEmptyUri(emptyAndErrorDrawable).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_8888).build();
			// A new listener pair is made on each call, both bound to this view.
			ImageLoader.getInstance().displayImage(uri, this, options, new RemoteImageListener(this), new RemoteImageProgressListener(this));
		}
	}


	/**
	 * 显示图片之前调用
	 * @param uri
	 * @param view
	 */
	protected void onLoadStarted(String uri, View view) {
	}

	/**
	 * 显示图片失败时调用
	 * @param uri
	 * @param view
	 * @param failReason
	 */
	protected void onLoadFailed(String uri, View view, FailReason failReason) {
	}

	/**
	 * 进度
	 * @param uri
	 * @param view
	 * @param current
	 * @param total
	 */
	protected void onLoadProgress(String uri, View view, int current, int total) {
	}

	/**
	 * 显示图片后调用
	 * @param uri
	 * @param view
	 * @param loadedImage
	 */
	protected void onLoadComplete(String uri, View view, Bitmap loadedImage) {
	}

}
