/*
 * The order center's menu screen, which opens one order screen per item. initPageView records
 * whether the screen was reached from the navigation. initPageViewListener registers this activity
 * as the click listener on each item, so onClick maps each view id to the matching order screen.
 * The back key goes through HomeActivity first only when that navigation flag is set.
 */
package com.pingan.wanlitong.business.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.gewara.activity.GewaraWebViewActivity;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.tendcloud.tenddata.TCAgent;

/**
 * 订单中心home page
 */
public class OrderCenterHomeActivity extends BaseTitleBarActivity implements
		View.OnClickListener {

	/**
	 * Read from EXTRA_IS_FROM_NAVI in initPageView, and false when the extra is absent.
	 */
	private boolean returnToHome = false;

	/**
	 * Empty; all setup happens in initPageView and initPageViewListener.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		returnToHome = getIntent().getBooleanExtra(
				BaseNavigateActivity.EXTRA_IS_FROM_NAVI, false);
		getSupportActionBar().setTitle("订单中心");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.dianpingItem).setOnClickListener(this);
		findViewById(R.id.taobaoItem).setOnClickListener(this);
		findViewById(R.id.airTicketItem).setOnClickListener(this);
		findViewById(R.id.movieTicketItem).setOnClickListener(this);
		findViewById(R.id.exchangeGoodsItem).setOnClickListener(this);
		findViewById(R.id.couponItem).setOnClickListener(this);
		findViewById(R.id.wanggouItem).setOnClickListener(this);
		findViewById(R.id.rlyt_life).setOnClickListener(this);
		findViewById(R.id.rlyt_oil_fill).setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// When the screen was reached from the navigation, HomeActivity.startHome is called first;
		// super.onBackPressed runs in both cases.
		if (returnToHome) {
			HomeActivity.startHome(this);
		}
		super.onBackPressed();
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_order_center_home;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dianpingItem:
			// Only the group-buy entry records a TalkingData event before opening its list.
			TCAgent.onEvent(OrderCenterHomeActivity.this, "订单中心_首页_团购订单点击", "订单中心_首页_团购订单点击");
			startActivity(new Intent(this, DianpingOrderActivity.class));
			break;
		case R.id.wanggouItem:
			startActivity(new Intent(this, WanggouOrderActivity.class));
			break;
		case R.id.taobaoItem:
			startActivity(new Intent(this, TaobaoOrderActivity.class));
			break;
		case R.id.movieTicketItem:
			// Movie tickets open the Gewara web view with "isOrder" set to true instead of a
			// native order list.
			startActivity(new Intent(this, GewaraWebViewActivity.class)
					.putExtra("isOrder", true));
			break;
		case R.id.airTicketItem:
			startActivity(new Intent(this, AirTicketOrderActivity.class));
			break;
		case R.id.exchangeGoodsItem:
			startActivity(new Intent(this, ExchangeGoodsOrderActivity.class));
			break;
		case R.id.couponItem:
			startActivity(new Intent(this, CouponOrderActivity.class));
			break;
		case R.id.rlyt_life:
			startActivity(new Intent(this, LifeOrderActivity.class));
			break;
		case R.id.rlyt_oil_fill:
			startActivity(new Intent(this, OilFillOrderActivity.class));
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}
}
