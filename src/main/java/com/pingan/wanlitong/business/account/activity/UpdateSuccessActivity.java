/*
 * Shows the screen after a password change and logs the user out from it. The submit button sends
 * a logout request through LoginOutUtil, using a CommonNetHelper built with this activity as its
 * handler. A reply on connection id 1 runs loginOut, whether it arrives as a response, a failure
 * or a timeout. loginOut calls LoginOutUtil.loginOut, goes back to HomeActivity through
 * ActivityManagerTool, opens LoginHomeActivity and finishes this screen.
 */
package com.pingan.wanlitong.business.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.ActivityManagerTool;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.business.login.utils.LoginOutUtil;

/**
 * 修改密码成功
 * 
 */
public class UpdateSuccessActivity extends BaseTitleBarActivity implements HttpDataHandler {
	/**
	 * Becomes true once loginOut has run; after that, button clicks send no further logout
	 * request.
	 */
	private boolean isLoginOut = false;

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("\u4fee\u6539\u5bc6\u7801");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.btn_wlt_login_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isLoginOut) {
					LoginOutUtil.requestLoginOut(UpdateSuccessActivity.this, dialogTools, new CommonNetHelper(UpdateSuccessActivity.this));
				}
			}
		});
	}

	@Override
	public void response(Object obj, int connectionId) {
		// Replies on any other connection id are ignored here.
		if (connectionId == 1) {
			loginOut();
		}
	}

	/**
	 * 退出登录
	 *
	 */
	private void loginOut() {
		isLoginOut = true;
		LoginOutUtil.loginOut(UpdateSuccessActivity.this);

		ActivityManagerTool.getActivityManager().backToActivity(HomeActivity.class);

		Intent intent = new Intent(UpdateSuccessActivity.this, LoginHomeActivity.class);
        startActivity(intent);
        finish();
	}

	@Override
	public void handleResponseFail(int connectionId) {
		// A failed logout request still runs loginOut, so this path leaves the screen the same way
		// as a success. Other ids fall back to the base class handling.
		if (connectionId == 1) {
			loginOut();
		} else {
			super.handleResponseFail(connectionId);
		}
	}

	@Override
	public void handleResponseTimeout(int connectionId) {
		// Same rule as for failures: a timeout on id 1 still runs loginOut.
		if (connectionId == 1) {
			loginOut();
		} else {
			super.handleResponseTimeout(connectionId);
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.wlt_account_activity_update_pwd_success;
	}
}
