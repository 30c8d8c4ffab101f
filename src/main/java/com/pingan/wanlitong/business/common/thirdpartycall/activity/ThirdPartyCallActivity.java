/*
 * Entry screen for launches from another app. It reads loginId, packageName and keyword from the
 * launching intent, and logs out when the login id is absent or differs from the stored user's. It
 * then shows a dialog whose left button goes home and whose right button exits; back is swallowed
 * while the dialog is up. A non-empty keyword also starts the intent RequestParamsBuilder builds,
 * if it builds one.
 */
package com.pingan.wanlitong.business.common.thirdpartycall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.login.helper.LogoutHelper;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

public class ThirdPartyCallActivity extends BaseActivity {
	@Override
	protected void process(Bundle bundle) {

		String loginId = getIntent().getStringExtra("loginId");
		if (TextUtils.isEmpty(loginId) || !loginId.equals(UserInfoCommon.getInstance().getUserInfo().getLoginId())) {
			LogoutHelper.logout(ThirdPartyCallActivity.this);
		}

		String message = "您需要查看示例商城其他频道，还是想返回上一应用";
		String packageName = getIntent().getStringExtra("packageName");
		String rightText = "返回上一应用";
		// One caller package gets its own message and right-button text; every other caller keeps
		// the defaults above.
		if ("com.pingan.caiku".equals(packageName)) {
			message = "您需要查看示例商城其他频道，还是想返回示例理财APP";
			rightText = "";
		}
		ButtonDialog dialog = new ButtonDialog(ThirdPartyCallActivity.this, R.layout.layout_confirm_dialog,
				R.style.dialog, true);
		dialog.setMessage(message);
		dialog.setLeftText("");
		dialog.setRightText(rightText);
		dialog.setLeftClickListener(new HomeNavigateListener(this));
		dialog.setRightClickListener(new FinishClickListener(this));
		dialog.setOnKeyListener(keyListener);
		dialog.show();
		String keyword = getIntent().getStringExtra("keyword");
		if (!TextUtils.isEmpty(keyword)) {
			Intent intent = RequestParamsBuilder.buildKeywordIntent(this, keyword);
			if (null != intent) {
				startActivity(intent);
			}
		}
	}

	/**
	 * Set by a field initializer during construction, so it already exists when process hands it
	 * to the dialog.
	 */
	DialogInterface.OnKeyListener keyListener = new BackKeyListener(ThirdPartyCallActivity.this);

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected void initPageView() {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_third_party_call;
	}
}
