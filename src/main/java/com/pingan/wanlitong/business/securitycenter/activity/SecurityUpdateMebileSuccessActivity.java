/*
 * Shows a completion page for a successful setting, with one button for personal info and one for
 * the home page. Both clicks go to this activity's onClick, and process starts no request.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;

public class SecurityUpdateMebileSuccessActivity extends BaseTitleBarActivity implements
		View.OnClickListener, ResponseCallback {
	Button userButton; // 个人信息
	Button mainButton; // 首页

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("设置成功");
		
		userButton = (Button) findViewById(R.id.btn_user);
		mainButton = (Button) findViewById(R.id.btn_main);
	}

	@Override
	protected void initPageViewListener() {
		// One listener serves both buttons, so onClick has to tell them apart by view id.
		userButton.setOnClickListener(this);
		mainButton.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.security_activity_update_mebile_success;
	}

	@Override
	public void deliver(Object data, int requestType) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}

}
