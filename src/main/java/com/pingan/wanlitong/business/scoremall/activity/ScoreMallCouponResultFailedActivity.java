/*
 * Shows the failed-payment result. It hides the title-bar back button and swallows the system back
 * key, so the page can be left only through its two buttons. One button restarts submission with
 * the product bean passed in under "SCORE_MALL_PRODUCT". The other opens the score mall main page.
 * Both finish this activity.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallProductDetailBean;

/**
 *支付失败处理页面
 */
public class ScoreMallCouponResultFailedActivity extends BaseTitleBarActivity implements View.OnClickListener{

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
		findViewById(R.id.btn_continue_pay).setOnClickListener(this);
		findViewById(R.id.btn_continue_buy).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		
		return R.layout.score_mall_coupon_failed;
	}

	/**
	 * Empty override: system back is ignored, so the user has to choose one of the two buttons.
	 */
	@Override
	public void onBackPressed() {
		//do nothing
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_continue_pay:
			// The product bean comes from the extra that ScoreMallDealResultActivity put in;
			// without extras this throws a NullPointerException.
			ScoreMallSubmitActivity.start(
					this,
					(ScoreMallProductDetailBean) getIntent().getExtras().get(
							"SCORE_MALL_PRODUCT"));
			finish();
			break;
		case R.id.btn_continue_buy:
			Intent intent = new Intent();
			// No "toScoreMallIntent" extra is set, so in ScoreMallActivity the title-bar back goes
			// to HomeActivity.
			intent.setClass(this, ScoreMallActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

}
