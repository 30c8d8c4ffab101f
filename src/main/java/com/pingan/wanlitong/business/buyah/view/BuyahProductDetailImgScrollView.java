/*
 * Product image carousel. It inflates the shared banner layout and wires a ViewFlow to a
 * BannerAdapter and a CircleFlowIndicator. setData sizes the indicator, stores the URLs, tags the
 * view with the image count and calls applyData. applyData loads the adapter, positions the flow,
 * attaches the indicator and starts or stops auto-flow depending on the count.
 */
package com.pingan.wanlitong.business.buyah.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.adapter.BannerAdapter;
import com.pingan.wanlitong.module.advbanner.CircleFlowIndicator;
import com.pingan.wanlitong.module.advbanner.ViewFlow;
import com.pingan.wanlitong.view.ScaledRelativeLayout;

import java.util.List;

public class BuyahProductDetailImgScrollView extends ScaledRelativeLayout {
	
	public List<String> imageUrls = null;

	private ViewFlow viewFlow;
	private CircleFlowIndicator indicator;
	private BannerAdapter adapter;

	/**
	 * Only the XML-inflation constructor exists, so this view is meant to be declared in layouts.
	 */
	public BuyahProductDetailImgScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		if (isInEditMode())
			setBackgroundColor(getResources().getColor(R.color.gray));
		else {
			LayoutInflater.from(getContext()).inflate(R.layout.view_adv_banner,
					this);
			bindViews();
		}
	}

	private void bindViews() {
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		indicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);

		adapter = new BannerAdapter(getContext(), null);
		viewFlow.setAdapter(adapter);
	}

	/**
	 * imgUrls must be non-null, because size() is read before applyData's null check.
	 */
	public void setData(List<String> imgUrls) {
		indicator.setIndicatorCount(imgUrls.size());
		imageUrls = imgUrls;
		// The image count is stored as an Integer tag for code that reads it back through getTag.
		setTag(imageUrls.size());
		applyData(true);
	}
	
	private void applyData(boolean forceChange) {
		if (forceChange && imageUrls != null
				&& imageUrls.size() != 0) {
			adapter.setImages(imageUrls);
			// The start position is a multiple of the image count; for example, 4 images give 400.
			viewFlow.setSelection(imageUrls.size() * 100);
			viewFlow.setmSideBuffer(imageUrls.size());
			viewFlow.setFlowIndicator(indicator);
			viewFlow.setTimeSpan(3000);
			// only auto-scroll when there is more than one image
			if (imageUrls.size() > 1) {
				viewFlow.startAutoFlowTimer();
			} else {
				viewFlow.stopAutoFlowTimer();
			}
		}
	}

	public void setTalkingDataFormatStr(String formatStr) {
		adapter.setTitle(formatStr);
	}

	public void setTalkingNameFormatStr(String formatStr) {
		adapter.setDescription(formatStr);
	}

	public void setBannerType(CircleFlowIndicator.BannerType type) {
		indicator.setBannerType(type);
	}

}
