/*
 * Header view that inflates a layout holding an ExtListView and binds that list to an Adv2Adapter.
 * setTwoImgData pushes ad items into the adapter, and setExtListViewVisibile shows or collapses
 * the list. In the layout editor it only paints a gray background, so adapter and adsListView stay
 * null there.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.adapter.Adv2Adapter;
import com.pingan.wanlitong.business.home.bean.Home50Response;
import com.pingan.wanlitong.view.ExtListView;

import java.util.List;

public class HomeTwoImgHeaderView extends LinearLayout {

	private ExtListView adsListView;
	private Adv2Adapter adapter;

	public HomeTwoImgHeaderView(Context context) {
		super(context);
		initView(context);
	}

	public HomeTwoImgHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HomeTwoImgHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		if (isInEditMode()) {
			this.setBackgroundColor(getResources().getColor(R.color.gray));
		} else {
			LayoutInflater.from(context).inflate(R.layout.home_two_img_header, this);
			adapter = new Adv2Adapter(getContext());
			adsListView = (ExtListView) findViewById(R.id.elv_ads);
			adsListView.setAdapter(adapter);
		}

	}

	/**
	 * Only valid after a construction outside edit mode; otherwise adapter is null and this throws
	 * NullPointerException.
	 */
	public void setTwoImgData(List<Home50Response.Ads2> data) {
		adapter.setItems(data);
	}

	public void setExtListViewVisibile(boolean visible) {
		if (visible) {
			adsListView.setVisibility(VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden list takes no space in the header.
			adsListView.setVisibility(GONE);
		}
	}

}
