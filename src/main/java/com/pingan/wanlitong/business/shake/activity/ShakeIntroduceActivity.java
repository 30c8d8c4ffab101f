/*
 * A static introduction screen for the shake feature. It fills BaseActivity's hooks with the
 * layout id, the title text and a visible left button wired to FinishClickListener.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;

public class ShakeIntroduceActivity extends BaseActivity implements
		View.OnClickListener, ResponseCallback {

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_shake_introduce;
	}

	@Override
	protected void initPageView() {
		((TextView)findViewById(R.id.title)).setText("手机摇一摇");
		((TextView)findViewById(R.id.leftBtn)).setVisibility(View.VISIBLE);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(new FinishClickListener(this));
	}

	/**
	 * No bundle data, server reply or other click is acted on: process, deliver and onClick are
	 * empty.
	 */
	@Override
	protected void process(Bundle bundle) {
	}

	@Override
	public void deliver(Object resultType, int requestType) {
	}

	@Override
	public void onClick(View v) {
	}
}
