package com.pingan.wanlitong.business.dazhongdianping.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingHomeResponse;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class HotActivityItemClickListener implements AdapterView.OnItemClickListener {

	final DianpingHomeHeaderView headerView;
	final Context context;

	HotActivityItemClickListener(DianpingHomeHeaderView headerView, Context context) {
		this.headerView = headerView;
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item at position is a HotActivityBean. Its link goes to
		// RequestParamsBuilder.openLink with the context given at construction.
		DianpingHomeResponse.HotActivityBean hotActivity = headerView.hotActivityAdapter.getItem(position);
		RequestParamsBuilder.openKeyword(context, hotActivity.getLink());
	}
}
