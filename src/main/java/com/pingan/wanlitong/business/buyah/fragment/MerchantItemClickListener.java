/*
 * Handles taps on merchant list rows: the tapped row's tv_link text is read and opened as a
 * keyword through RequestParamsBuilder, with the fragment's activity as context.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

/**
 * 商户Item点击事件监听器
 */
class MerchantItemClickListener implements AdapterView.OnItemClickListener {

	final BuyahMerchantFragment fragment;
	
	MerchantItemClickListener(BuyahMerchantFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row's TextView is also kept in fragment.linkText; every row layout must
		// contain tv_link.
		fragment.linkText = (TextView) view.findViewById(R.id.tv_link);
		String url = fragment.linkText.getText().toString();
		RequestParamsBuilder.openKeyword(fragment.getActivity(), url);
	}
}
