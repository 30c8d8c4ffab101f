/*
 * Opens the fixed keyword "fenqishangcheng" through RequestParamsBuilder.openKeyword, using the
 * owning merchant fragment's activity, whenever the attached view is clicked.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

/**
 * 分期商城按钮监听器
 */
class InstallmentClickListener implements View.OnClickListener {

	final BuyahMerchantFragment fragment;

	InstallmentClickListener(BuyahMerchantFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		RequestParamsBuilder.openKeyword(fragment.getActivity(), "fenqishangcheng");
	}
}
