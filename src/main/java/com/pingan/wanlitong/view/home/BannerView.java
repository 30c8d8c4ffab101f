/*
 * A banner carousel: a gallery of banner images, a row of indicator dots and a scheduler that runs
 * the gallery's task on a fixed period. setData stores the list and rebuilds the adapter contents,
 * the dots and the scheduler, and the gallery's selection listener then moves the highlighted dot.
 * Helper classes in this package read the package-private fields gallery, adapter, banners and
 * talkingDataFormat to advance, lock flinging and handle clicks. The scheduler is shut down when
 * the view is detached and before a rebuild replaces it.
 */
package com.pingan.wanlitong.view.home;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.common.view.AdImageGallery;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BannerPagerAdapter;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.view.ScaledRelativeLayout;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BannerView extends ScaledRelativeLayout{
	AdImageGallery gallery;
	BannerPagerAdapter adapter;
	public AdImageGallery.GalleryTask galleryTask = null;
	private ScheduledExecutorService autoScrollExecutor;
	private int currentDot = 0;
	public List<BannerBean> banners = null;
	private LinearLayout pointContainer = null;
	String talkingDataFormat = null;
	private String talkingNameFormat = null;
	/**
	 * Field initializers run before the constructor body, so these objects exist when init calls
	 * bindViews and hands them to the gallery.
	 */
	AdImageGallery.FlingGuard flingListener = new BannerFlingChecker(this);
	Runnable autoScrollTask = new BannerAutoScrollTask(this);
	public BannerView(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}
	private void init() {
		// In the layout editor only a gray background is drawn; gallery and adapter stay null,
		// which onLayout allows for.
		if(isInEditMode()) {
			setBackgroundColor(getResources().getColor(R.color.gray));
		}else {
			LayoutInflater.from(getContext()).inflate(R.layout.layout_home_banner_view, this);
			bindViews();
		}
	}
	private void bindViews() {
		gallery = (AdImageGallery)findViewById(R.id.ad_img_gallery);
		gallery.setiFling(flingListener);
		gallery.setCallback(autoScrollTask);
		gallery.setAutoGalleryHandler(new Handler());
		adapter = new BannerPagerAdapter(getContext(), null);
		gallery.setAdapter(adapter);
		if (banners != null && banners.size() > 0) {
            gallery.setSelection(banners.size() * 100);
        }
		gallery.setOnItemClickListener(new BannerItemClickListener(this));
		gallery.setOnItemSelectedListener(new BannerItemSelectedListener(this));
	}
	public void updateIndicator(int position) {
    	if (banners != null && banners.size() > 1) {
    		LinearLayout container = (LinearLayout) findViewById(R.id.ad_point);
    		// The gallery position wraps by the number of dots; e.g. position 302 with 3 dots
    		// highlights dot 2.
    		position = position % container.getChildCount();
            View currentView = container.getChildAt(currentDot);
            View targetView = container.getChildAt(position);
            float scale = MyApplication.getDensity();
            if (currentView != null && targetView != null) {
            	ImageView oldBtn = (ImageView) currentView;
            	ImageView newBtn = (ImageView) targetView;
            	oldBtn.setBackgroundResource(R.drawable.dot_normal);
            	oldBtn.setLayoutParams(normalDotParams(scale));
            	newBtn.setBackgroundResource(R.drawable.dot_selected);
            	newBtn.setLayoutParams(selectedDotParams(scale));
            	currentDot = position;
            }
    	}
    }
	private void refreshBanners(boolean initAll) {
		// A null or empty list leaves the gallery, the dots and the scheduler as they were.
		if (initAll && banners != null && banners.size() != 0) {
		    List<BannerBean> bannerList = banners;
		    adapter.setBanners(bannerList);
		    // Size × 100 is a multiple of the size, e.g. 300 for 3 banners, so the modulo in the
		    // listeners maps it to the first banner and the first dot.
		    gallery.setSelection(banners.size() * 100);
		    adapter.notifyDataSetChanged();
		    if (bannerList.size() > 1) {
    			// On a rebuild, the old dots are removed and the previous scheduler is stopped
    			// before a new one is made. The first time, the container is looked up and cached.
    			if (pointContainer != null) {
    		    	pointContainer.removeAllViews();
    				if (autoScrollExecutor != null) {
    					autoScrollExecutor.shutdown();
    				}
    		    	currentDot = 0;
    		    } else {
    		    	pointContainer = (LinearLayout) findViewById(R.id.ad_point);
    		    }
				float scale = MyApplication.getDensity();
				for (int i = 0; i < bannerList.size(); i++) {
					ImageView imageView = new ImageView(getContext());
					LinearLayout.LayoutParams params;
					// The first dot starts selected, to match currentDot being 0 and the initial
					// selection mapping to banner 0.
					if (i == 0) {
						params = selectedDotParams(scale);
						imageView.setBackgroundResource(R.drawable.dot_selected);
					} else {
						params = normalDotParams(scale);
						imageView.setBackgroundResource(R.drawable.dot_normal);
					}
					imageView.setLayoutParams(params);
					pointContainer.addView(imageView);
				}
				galleryTask = gallery.getGalleryTask();
				autoScrollExecutor = Executors.newSingleThreadScheduledExecutor();
				// The first run comes after 10 seconds and then every 5 seconds, on the executor's
				// own thread rather than the UI thread.
				autoScrollExecutor.scheduleAtFixedRate(galleryTask, 10, 5, TimeUnit.SECONDS);
			} else {
				if (pointContainer != null) {
					pointContainer.removeAllViews();
				}
				if (autoScrollExecutor != null) {
					autoScrollExecutor.shutdown();
				}
				currentDot = 0;
			}
		}
	}
	/**
	 * Selected dots are 7 units square and normal dots 4, each with a 4-unit left margin, all
	 * scaled by screen density through scaleRounded.
	 */
	private LinearLayout.LayoutParams selectedDotParams(float scale) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RequestParamsBuilder.scaleRounded(scale, 7.0F), RequestParamsBuilder.scaleRounded(scale, 7.0F));
		params.setMargins(RequestParamsBuilder.scaleRounded(scale, 4.0F), 0, 0, 0);
		return params;
	}
	private LinearLayout.LayoutParams normalDotParams(float scale) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RequestParamsBuilder.scaleRounded(scale, 4.0F), RequestParamsBuilder.scaleRounded(scale, 4.0F));
		params.setMargins(RequestParamsBuilder.scaleRounded(scale, 4.0F), 0, 0, 0);
		return params;
	}
	public void setData(List<BannerBean> data) {
		banners = data;
		refreshBanners(true);
	}
	@Override
	protected void onDetachedFromWindow() {
		// Stops the periodic task so it no longer fires once the view has left the window.
		if (autoScrollExecutor != null) {
			autoScrollExecutor.shutdown();
		}
		super.onDetachedFromWindow();
	}
	public void setTalkingDataFormatStr(String talkingDataFormat) {
		this.talkingDataFormat = talkingDataFormat;
	}
	public void setTalkingNameFormatStr(String talkingNameFormat) {
		this.talkingNameFormat = talkingNameFormat;
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Items are sized to this view's current width and height on every layout pass.
		if(adapter!=null) {
			adapter.setItemWidth(getWidth());
			adapter.setItemHeight(getHeight());
		}
		super.onLayout(changed, left, top, right, bottom);
	}
	
}
