/*
 * Shows the recovered user name from the "uname" extra. On back press it returns that name as
 * "loginName" with RESULT_OK, which FindNameHomeActivity checks under request code 2.
 */
package com.pingan.wanlitong.business.login.findname;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;

public class FindSuccessActivity extends BaseTitleBarActivity {

	private String uname;

	@Override
	protected int initPageLayoutID() {
		return R.layout.wlt_login_activity_find_name_success;
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("成功找回密码");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.btn_wlt_login_submit).setOnClickListener(new FindSuccessBackListener(this));
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if(intent != null){
			uname = intent.getStringExtra("uname");
			// A missing or empty name leaves the layout's own text in place.
			if(!TextUtils.isEmpty(uname)){
				((TextView)findViewById(R.id.tv_uname)).setText(uname);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// RESULT_OK is set even when uname is null; the caller rejects an empty name itself.
		Intent intent = new Intent();
		intent.putExtra("loginName", uname);
		setResult(RESULT_OK, intent);
		finish();
	}
}
