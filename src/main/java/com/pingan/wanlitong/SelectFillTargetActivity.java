/*
 * Lets the user pick the top-up target. Tapping vipman or businessman stores 0 or 1 in the static
 * Constants.target and finishes, and the back title only finishes. The choice is passed through
 * that static field, not through a result.
 */
package com.pingan.wanlitong;

import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.common.Constants;

/**
 * 选择充值对象
 */
public class SelectFillTargetActivity extends BaseActivity implements View.OnClickListener {
 
	@Override
	protected final void loadIntentData() {
	}

	@Override
	protected final void initViews() {
		((TextView)findViewById(R.id.txt_title)).setText("选择充值对象");
		// The listeners are set here, which is why bindListeners is empty.
		findViewById(R.id.txt_back_title).setOnClickListener(this);
		findViewById(R.id.txt_back_title).setVisibility(View.VISIBLE);
		findViewById(R.id.vipman).setOnClickListener(this);
		findViewById(R.id.businessman).setOnClickListener(this);
	}
	
	@Override
	protected final void bindListeners() {
		
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.ui_select_fill_target;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.vipman:
			Constants.target = 0;
			finish();
			break;
		case R.id.businessman:
			Constants.target = 1;
			finish();
			break;
			
		case R.id.txt_back_title:
			finish();
			break;
		default:
			break;
		}
		
	}
}
