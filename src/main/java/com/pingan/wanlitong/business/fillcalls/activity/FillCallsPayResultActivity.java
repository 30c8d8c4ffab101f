/*
 * Shows the payment result page. The base navigation activity inflates the layout returned here,
 * and the action bar title is set after the base view setup; processing and listener setup do
 * nothing.
 */
package com.pingan.wanlitong.business.fillcalls.activity;

import android.os.Bundle;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;

public class FillCallsPayResultActivity extends BaseNavigateActivity{

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_fill_calls_pay_result;
	}
	
	@Override
	protected void initPageView() {
		super.initPageView();
		getSupportActionBar().setTitle("万里通付款");
	}

}
