/*
 * Confirms a phone top-up choice and passes it on to ConfirmFillingCallInfoActivity. The phone
 * number comes from the intent, while points, carrier and amount are fixed field values.
 */
package com.pingan.wanlitong;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.base.BaseActivity;

public class ConfirmCallLocationActivity extends BaseActivity implements View.OnClickListener{

	String score = "2500";
	String phoneNumber;
	String carrier = "上海联通";
	String money = "50";
	
	@Override
	protected final int getLayoutId() {
		return R.layout.confirm_calllocation;
	}

	@Override
	protected final void initData() {
		if(getIntent() != null){
			phoneNumber = getIntent().getStringExtra("phoneNumber");
			((TextView)findViewById(R.id.phoneNumber)).setText(phoneNumber);
		}
	}

	@Override
	protected final void initView() {
		((TextView) findViewById(R.id.title)).setText("选择面值");
        findViewById(R.id.leftButton).setVisibility(View.VISIBLE);
	}

	@Override
	protected final void setListeners() {
		findViewById(R.id.leftButton).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.leftButton:
			//返回
			finish();
			break;
		case R.id.confirm:
			//确认兑换
			Intent intent = new Intent();
			// score "2500" is sent as the double 2500.0 under scoreNum, and the carrier goes under
			// the key spelled "carrio".
			intent.putExtra("scoreNum", Double.parseDouble(score));
			intent.putExtra("phone", phoneNumber);
		    intent.putExtra("carrio", carrier);
			intent.putExtra("money", money);
			intent.setClass(this, ConfirmFillingCallInfoActivity.class);
			startActivity(intent);
			break;
		}
	}

}
