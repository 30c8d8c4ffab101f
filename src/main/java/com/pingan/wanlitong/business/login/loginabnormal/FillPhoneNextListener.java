/*
 * Gates FillPhoneActivity's bind submit. When the status query made the card field required, an
 * empty trimmed card number shows an error. Otherwise the phone checks in checkPhoneAndBind run.
 */
package com.pingan.wanlitong.business.login.loginabnormal;

import android.text.TextUtils;
import android.view.View;

class FillPhoneNextListener implements View.OnClickListener{
	final FillPhoneActivity activity;
	FillPhoneNextListener(FillPhoneActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		if(activity.creditCardRequired){
			if(TextUtils.isEmpty(activity.creditCardInput.getText().toString().trim())){
				activity.showErrorDialog("请输入证件号");
			}else{
				activity.checkPhoneAndBind();
			}
		}else{
			activity.checkPhoneAndBind();
		}
	}
}
