/*
 * Shows the shake guide. When initData runs, it sets hasReadedShakingGuide to true in the private
 * "preferences" store, which marks the guide as seen. Clicks on the experience button go to a
 * ShakeGuideClickListener; this class's onClick and response do nothing.
 */
package com.pingan.wanlitong;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.pingan.net.http.callback.ResponseCallback;
import com.pingan.wanlitong.base.BaseActivity;

public class ShakeGuideActivity extends BaseActivity implements
		View.OnClickListener, ResponseCallback {

	private SharedPreferences prefs;

	@Override
	public void onClick(View v) {

	}

	@Override
	public void response(int actionId, Object p1, int p2, int responseId) {

	}

	@Override
	protected final void initData() {
		// 标记此用户已经看过引导图了
		prefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("hasReadedShakingGuide", true);
		editor.commit();
	}

	@Override
	protected final void initView() {

	}

	@Override
	protected final void bindListeners() {
		findViewById(R.id.btn_experience).setOnClickListener(
				new ShakeGuideClickListener(this));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.shaking_guide_main;
	}
}
