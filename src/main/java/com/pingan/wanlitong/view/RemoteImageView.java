/*
 * An AbsRemoteImageView that redraws on load progress, failure and completion, and loads URLs with
 * a fixed default drawable. Several overrides only call the parent, and initView, onLoadStarted
 * and setShowLoadingProgress do nothing.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.pingan.common.view.AbsRemoteImageView;
import com.pingan.wanlitong.R;

/**
 * 网络加载imageview
 * 
 */
public class RemoteImageView extends AbsRemoteImageView {


    public RemoteImageView(Context context) {
        super(context);
        initView();
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

    public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}


    private void initView() {

    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}


	@Override
	protected void onLoadProgress(String imageUri, View view, int current, int total) {
		// Each progress step only forces a redraw; current and total are not used here.
		invalidate();
	}

	@Override
	protected void onLoadStarted(String imageUri, View view) {

	}

	@Override
	protected void onLoadFailed(String imageUri, View view, FailReason failReason) {
		invalidate();
	}

	@Override
	protected void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
		invalidate();
	}

	public void setImageUrl(String imageUrl) {
        // Always passes remote_image_view_default_src_id as the default resource.
        loadImage(imageUrl, R.drawable.remote_image_view_default_src_id);
    }

    @Override
    public void loadImage(String strUrl, int defaultResId) {
        super.loadImage(strUrl, defaultResId);
    }

    /**
     * 空实现
     */
    public void setShowLoadingProgress(boolean show) {

    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }
}
