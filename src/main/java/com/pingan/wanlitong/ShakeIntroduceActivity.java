/*
 * Shows a static introduction to the phone-shake feature. initView sets the top-bar title and
 * shows the back button, and bindListeners sends that button's clicks to
 * ShakeIntroduceClickListener instead of this class's empty onClick.
 */
package com.pingan.wanlitong;

import android.view.View;
import android.widget.TextView;

import com.pingan.net.http.callback.ResponseCallback;
import com.pingan.wanlitong.base.BaseActivity;

public class ShakeIntroduceActivity extends BaseActivity implements
		View.OnClickListener, ResponseCallback {

	@Override
	public void onClick(View v) {

	}

	@Override
	public void response(int actionId, Object p1, int p2, int responseId) {

	}

	@Override
	protected final void initData() {

	}

	@Override
	protected final void initView() {
		((TextView) findViewById(R.id.top_bar_tv_center)).setText("手机摇一摇");
		((TextView) findViewById(R.id.btn_back)).setVisibility(View.VISIBLE);
	}

	@Override
	protected final void bindListeners() {
		findViewById(R.id.btn_back).setOnClickListener(
				new ShakeIntroduceClickListener(this));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.shake_page_introduce_main;
	}

}
