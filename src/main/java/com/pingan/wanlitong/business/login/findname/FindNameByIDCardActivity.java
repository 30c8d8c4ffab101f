/*
 * Sets the title and step texts of the ID-card route from the "submit_type" extra: 1 uses the
 * user-name recovery strings, 2 uses the phone-change strings, and any other value keeps the
 * layout's own text. When a result for request code 1 comes back with RESULT_OK, it returns
 * RESULT_OK to its caller and finishes. The start button's listener gets this activity.
 */
package com.pingan.wanlitong.business.login.findname;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleBar;

public class FindNameByIDCardActivity extends BaseTitleBarActivity {

	final int findByIdRequest = 1;

	/**
	 * The default of 1 is overwritten in process, with 0 when the intent lacks the extra.
	 */
	int submitType = 1;	//0.没明确类型，1.找回用户名，2.修改手机号

	@Override
	protected int initPageLayoutID() {
		return R.layout.wlt_login_activity_find_name_through_certificate;
	}

	@Override
	protected void initPageView() {

	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.btn_find_name_by_id_submit).setOnClickListener(new FindNameByIDCardStartListener(this));
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			submitType = intent.getIntExtra("submit_type", 0);
		}

		TitleBar mTitleBar = getSupportActionBar();
		if (submitType == 1) {
			mTitleBar.setTitle(getString(R.string.wlt_login_find_name));

			((TextView) findViewById(R.id.tv_find_title)).setText(getString(R.string.wlt_login_find_name_steps));
			((TextView) findViewById(R.id.tv_upload_img_info)).setText(getString(R.string.wlt_login_find_name_step_three_info));
		} else if (submitType == 2) {
			mTitleBar.setTitle(getString(R.string.wlt_login_update_phone));

			((TextView) findViewById(R.id.tv_find_title)).setText(getString(R.string.wlt_login_update_phone_steps));
			((TextView) findViewById(R.id.tv_upload_img_info)).setText(getString(R.string.wlt_login_set_new_phone_step_three));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Other request codes and results other than RESULT_OK leave this screen open.
		if (requestCode == findByIdRequest && resultCode == RESULT_OK) {
			// 关闭当前页面，返回到上一个页面
			setResult(RESULT_OK);
			finish();
		}
	}
}
