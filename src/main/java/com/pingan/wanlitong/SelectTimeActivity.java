/*
 * Picks a delivery time window and returns it to the caller. Each of the three rows puts
 * deliveryTime 0, 1 or 2 into an Intent and finishes with result code 1. The back title uses
 * SelectTimeBackListener instead of onClick.
 */
package com.pingan.wanlitong;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.base.BaseActivity;

public class SelectTimeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected final void loadIntentData() {
	}

	@Override
	protected final void initViews() {
		findViewById(R.id.txt_back_title).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.txt_title)).setText("选择配送时间");
		findViewById(R.id.rl_any).setOnClickListener(this);
		findViewById(R.id.rl_workday).setOnClickListener(this);
		findViewById(R.id.rl_weekend).setOnClickListener(this);
	}

	@Override
	protected final void bindListeners() {
		findViewById(R.id.txt_back_title).setOnClickListener(new SelectTimeBackListener(this));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.ui_select_time;
	}

	@Override
	public void onClick(View view) {
		// The Intent only carries the result extra back through setResult and starts nothing; it
		// is built on every click, even when no row matched.
		Intent intent = new Intent(SelectTimeActivity.this, AffirmActivity.class);
		switch (view.getId()) {
		case R.id.rl_any:
			intent.putExtra("deliveryTime", 0);
			// The result code is 1, not Activity.RESULT_OK (-1), so the caller must check for 1.
			setResult(1, intent);
			finish();
			break;
		case R.id.rl_workday:
			intent.putExtra("deliveryTime", 1);
			setResult(1, intent);
			finish();
			break;
		case R.id.rl_weekend:
			intent.putExtra("deliveryTime", 2);
			setResult(1, intent);
			finish();
			break;

		default:
			break;
		}
	}
}
