/*
 * Shows a bitmap cropped from its top-left corner to the parent's measured aspect ratio, recycling
 * the source once a separate cropped bitmap exists.
 */
package com.pingan.anydoor.nativeui.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garnonia.hyperion.core.hflog.HFLogger;

/**
 * 承接原始图片的imageview
 */
public class AppImageView extends ImageView {

	private static final String TAG = "AppImageView";

	@Override
	public void setImageBitmap(Bitmap bm) {

		if (bm != null) {
			/***
			 * 首先按父视图比例裁剪原始图片
			 */
			
			BitmapDrawable drawable = null;
			Bitmap newBitmap = null;
			View parentView = (View) this.getParent();
			
			// With a null bitmap or no parent, nothing is shown and the previous image stays.
			if(parentView == null){
				return;
			}
			int viewHeight = parentView.getMeasuredHeight();
			int viewWidth = parentView.getMeasuredWidth();
			
			float bmHeight = 0;
			float bmWidth = 0;
			
			float nHeight = bm.getHeight();
			float nWidth = bm.getWidth();

			// Compares aspect ratios by cross-multiplying. Example: parent 300x200 and bitmap
			// 600x600 give 180000 > 120000, so the width 600 is kept and the height becomes
			// 600/300*200 = 400, a 600x400 crop.
			if (viewWidth * nHeight <= viewHeight * nWidth) {
				bmHeight = nHeight;
				bmWidth = (int) (nHeight / viewHeight * viewWidth);
			} else {
				bmWidth = nWidth;
				bmHeight = (int) (nWidth / viewWidth * viewHeight);
			}

			if (!(bmWidth <= nWidth)) {
				// 宽度压缩3倍
				bmWidth = bmWidth / 3;
			}

			if (!(bmHeight <= nHeight)) {
			
				bmHeight = bmHeight / 3;
			}

			// 裁剪后的bitmap

			if (bmWidth > 0 && bmHeight > 0) {

				// An unmeasured parent (zero width or height) yields a zero crop size, so this is
				// skipped and no image is set.
				try {
					newBitmap = Bitmap.createBitmap(bm, 0, 0, (int) bmWidth,
							(int) bmHeight);
					// createBitmap may hand back the source itself when nothing is cropped
					if (bm != null && newBitmap != bm) {
						// After this, callers must not use bm, since it is recycled whenever a new
						// bitmap was produced.
						bm.recycle();
					}
				} catch (OutOfMemoryError e) {
					// On OutOfMemoryError newBitmap stays null, bm is not recycled and nothing is
					// displayed.
					System.gc();
				}
			}
			
			if (newBitmap != null) {
				drawable = new BitmapDrawable(getResources(), newBitmap);
				
				HFLogger.i(TAG, "view,高 :" + viewHeight + ",宽:" + viewWidth);
				HFLogger.i(TAG, "setImageBitmap 原图bm,高 :" + nHeight + ",宽:" + nWidth);
				HFLogger.i(TAG, "setImageBitmap ---> 处理转换后高度: " + drawable.getIntrinsicHeight() + ",宽:" + drawable.getIntrinsicWidth());
				
				// The parent's background is cleared only when a cropped image is actually shown.
				parentView.setBackgroundDrawable(null);
				super.setImageDrawable(drawable);
			}
		}
	}

	public AppImageView(Context context) {
		super(context);
	}

	public AppImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
