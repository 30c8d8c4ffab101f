/*
 * Handles the exchange button on the detail screen: a logged-in user gets an account-balance
 * request, and anyone else is sent to the login screen.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;

class LoginCheckExchangeListener implements View.OnClickListener{
	final ProductDetailsActivity activity;
	
	LoginCheckExchangeListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (UserInfoCommon.getInstance().isLogined()){
			// The button stays disabled until a reply arrives; the activity's handleResponseFail
			// enables it again on failure.
			activity.findViewById(R.id.btnExchange).setEnabled(false);
			activity.dialogTools.showLoading();// 显示进度条
			// Connection id 1 makes the activity's deliver treat the reply as account info.
			activity.httpRequest.sendAccountRequest(ServerUrl.MY_ACCOUNT.getUrl(), activity,1);
		}else{
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
	}
}
