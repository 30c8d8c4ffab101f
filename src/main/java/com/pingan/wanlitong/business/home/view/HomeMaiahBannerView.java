/*
 * Home-page slide banner that inflates a layout holding a ViewFlow and a CircleFlowIndicator, and
 * binds an empty TopChoiceMaiahAdapter to the flow. setData sizes the indicator, fills the
 * adapter, positions the flow and links it to the indicator.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.adapter.TopChoiceMaiahAdapter;
import com.pingan.wanlitong.business.home.bean.TopChoiceMaiahBean;
import com.pingan.wanlitong.module.advbanner.CircleFlowIndicator;
import com.pingan.wanlitong.module.advbanner.ViewFlow;
import com.pingan.wanlitong.view.ScaledRelativeLayout;

import java.util.List;

/**
 * 
 * @FileName: com.pingan.wanlitong.business.home.view.HomeMaiahBannerView.java
 * @Berif: 麦氦幻灯广告
 */
public class HomeMaiahBannerView extends ScaledRelativeLayout {


	private ViewFlow viewFlow;
	private CircleFlowIndicator indicator;


	public List<TopChoiceMaiahBean> advertList = null;
	private TopChoiceMaiahAdapter adapter;

	public HomeMaiahBannerView(Context context,AttributeSet attrs) {
		super(context,attrs);
		init();
	}

	private void init(){
		// In the layout editor only a transparent background is set, so the child views and the
		// adapter are never created.
		if(isInEditMode()){
			setBackgroundColor(getResources().getColor(R.color.transparent));
		}else{
			LayoutInflater.from(getContext()).inflate(R.layout.view_banner_home_maiah, this);
			initAdvert();
        }
	}


	private void initAdvert() {
        viewFlow = (ViewFlow) findViewById(R.id.viewflow_maiah);
        viewFlow.setTouchSlop(30);
        indicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic_maiah);
        adapter = new TopChoiceMaiahAdapter(getContext(),null);
        viewFlow.setAdapter(adapter);
	}


	public void setData(List<TopChoiceMaiahBean> data) {
		indicator.setIndicatorCount(data.size());
		advertList=data;
		// The tag carries the item count, e.g. 3 for a three-item list.
		this.setTag(advertList.size());
		doAdvert(true);
	}


	private void doAdvert(boolean success) {
		// A null or empty list returns before the adapter is touched, though the indicator count
		// and tag are already set.
		if (!success ||advertList == null || advertList.size() == 0) {
			return;
		}
		adapter.setData(this.advertList);
		// Starts at a multiple of the list size far from zero, e.g. 3 items give position 300.
		viewFlow.setSelection(advertList.size() * 100);
		viewFlow.setmSideBuffer(advertList.size());
		viewFlow.setFlowIndicator(indicator);
		// Automatic flipping is stopped once the flow is set up.
		viewFlow.stopAutoFlowTimer();
	}

	public void setBannerType(CircleFlowIndicator.BannerType type){
		indicator.setBannerType(type);
	}
}
