/*
 * Lets the user pick one of two account types for a top-up. Tapping the first or second option
 * stores 0 or 1 in the static Constants.accoutType and closes the screen, while the back title
 * just closes it. No result is set, so the choice travels only through that static field.
 */
package com.pingan.wanlitong;

import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.common.Constants;

/**
 * 选择充值的账户类型
 */
public class SelectFillAccountTypeActivity extends BaseActivity implements View.OnClickListener {
 
	@Override
	protected final void loadIntentData() {
	}

	@Override
	protected final void initViews() {
		((TextView)findViewById(R.id.txt_title)).setText("选择帐户类型");
		// All three click listeners are attached here, and bindListeners is left empty.
		findViewById(R.id.txt_back_title).setOnClickListener(this);
		findViewById(R.id.txt_back_title).setVisibility(View.VISIBLE);
		findViewById(R.id.account_type_first).setOnClickListener(this);
		findViewById(R.id.account_type_second).setOnClickListener(this);
	}
	
	@Override
	protected final void bindListeners() {
		
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_select_fill_account_type;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.account_type_first:
			Constants.accoutType = 0;
			finish();
			break;
		case R.id.account_type_second:
			Constants.accoutType = 1;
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
