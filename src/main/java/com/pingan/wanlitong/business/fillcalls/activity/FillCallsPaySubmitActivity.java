/*
 * Shows the payment submission page. Its layout and action bar title come from the base navigation
 * hooks, and its only behaviour is the next button, whose PaySubmitClickListener opens the payment
 * result page.
 */
package com.pingan.wanlitong.business.fillcalls.activity;

import android.os.Bundle;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;

public class FillCallsPaySubmitActivity extends BaseNavigateActivity{
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_fill_calls_pay_submit;
	}
	
	@Override
	protected void initPageView() {
		super.initPageView();
		getSupportActionBar().setTitle("万里通付款");
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
	}
	
	@Override
	protected void initPageViewListener() {
		// next_btn has to exist in activity_fill_calls_pay_submit, since findViewById returns null
		// for a missing id.
		findViewById(R.id.next_btn).setOnClickListener(new PaySubmitClickListener(this));
	}
}
