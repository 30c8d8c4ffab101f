/*
 * Help menu with three rows. The online-service row opens a keyword-built intent flagged for the
 * red dot, and the FAQ row opens the category list. The improvement-plan row opens the feedback
 * form, going through login first when no user is logged in.
 */
package com.pingan.wanlitong.business.feedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

public class FeedBackAndHelpActivity extends BaseTitleBarActivity implements View.OnClickListener {

	@Override
	protected void process(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initPageView() {
		initTitleBar();
	}

	private void initTitleBar() {
		getSupportActionBar().setTitle(getString(R.string.feedback_and_help));
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.rlyt_online_service).setOnClickListener(this);
		findViewById(R.id.rlyt_FAQ).setOnClickListener(this);
		findViewById(R.id.rlyt_improve_plan).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_feedback_and_help;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.rlyt_online_service:
			Intent intent = RequestParamsBuilder.buildKeywordIntent(
					this, "service_onlinekf");
			// When buildKeywordIntent yields null, the tap does nothing.
			if (intent != null) {
				markRedDot(intent);
				startActivity(intent);
			}
			break;
		case R.id.rlyt_FAQ:
			startActivity(new Intent(this, FrequentQsCatActivity.class));
			break;
		case R.id.rlyt_improve_plan:
			openWhenLoggedIn(FeedBackActivity.class);
			break;
		default:
			break;
		}
	}
	
	private void openActivity(Class<?> clazz) {
		Intent intent = new Intent();
		intent.setClass(this, clazz);
		startActivity(intent);
	}
	
	/**
	 * A logged-in user goes straight to the target screen; anyone else gets a login intent that
	 * carries the target intent.
	 */
	private void openWhenLoggedIn(Class<?> clazz) {
		if (UserInfoCommon.getInstance().isLogined()) {
			openActivity(clazz);
		} else {
			openAfterLogin(clazz);
		}

	}

	private void openAfterLogin(Class<?> clazz) {
		Intent intent = new Intent();
		intent.setClass(this, clazz);
		// The target intent is handed over together with LoginActivity, and the returned intent is
		// copied into a new Intent before it is started.
		Intent intent2 = RequestParamsBuilder.buildLoginRedirectIntent(this, FeedBackActivity.class, LoginActivity.class, intent, true);
		startActivity(new Intent(intent2));
	}
	
	private void markRedDot(Intent intent) {
		intent.putExtra("redDot_flag", true);
	}
}
