/*
 * Shows the coupon title and QR image that the detail page passes as couponTitle and qcImgUrl,
 * with a back button in the title bar.
 */
package com.pingan.wanlitong.business.nearbymerchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;

/**
 *@类说明：单店特惠二维码
 */
public class DDShowQcCodeActivity extends BaseActivity {

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if(intent != null){
			String couponTitle = intent.getStringExtra("couponTitle");
			String qcImgUrl = intent.getStringExtra("qcImgUrl");
			((TextView)findViewById(R.id.coupon_title)).setText(couponTitle);
			   // The image loads only when a URL was passed, but the title is set even when it is
			   // null.
			   if(!TextUtils.isEmpty(qcImgUrl)){
				   inflateImage(qcImgUrl, findViewById(R.id.qrimg), R.drawable.imgloding);
			   }
		   }
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.title)).setText(getResources().getString(R.string.dd_show_qccode));
	}

	@Override
	protected void initPageViewListener() {
		// The title-bar back button acts like the system back key.
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			   onBackPressed();
			}
		});
	}


	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_dd_show_qccode;
	}
}
