/*
 * Shows the successful-payment result. The title-bar back button is hidden and the system back key
 * does nothing, so the user leaves through one of the two button listeners: back to the score
 * mall, or to the order view.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.os.Bundle;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleBar;

/**
 *支付成功处理页面
 */
public class ScoreMallCouponResultSucessActivity extends BaseTitleBarActivity {

	@Override
	protected void process(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initPageView() {
		TitleBar titleBar = getSupportActionBar();
		titleBar.setTitle("支付结果");
		titleBar.getBackButton().setVisibility(View.GONE);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.btn_continue_buy).setOnClickListener(new CouponResultToScoreMallListener(this));
		findViewById(R.id.btn_goto_order).setOnClickListener(new CouponResultToOrderListener(this));
	}

	@Override
	protected int initPageLayoutID() {
		
		return R.layout.score_mall_coupon_sucess;
	}

	/**
	 * Empty override so system back cannot return to the payment flow; only the two buttons leave
	 * this page.
	 */
	@Override
	public void onBackPressed() {
		//do nothing
	}
	
	
}
