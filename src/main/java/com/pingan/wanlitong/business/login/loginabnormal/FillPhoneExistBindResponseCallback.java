/*
 * Handles the reply to FillPhoneExistActivity's bind request: it closes the screen with result
 * 9999 on status "04" and shows an error otherwise.
 */
package com.pingan.wanlitong.business.login.loginabnormal;

import android.content.Intent;
import android.text.TextUtils;

import com.pingan.common.http.RequestCallback;
import com.pingan.wanlitong.business.login.bean.LoginAbnormalFinishFillPhoneResponse;

class FillPhoneExistBindResponseCallback extends  RequestCallback<LoginAbnormalFinishFillPhoneResponse> {
	final FillPhoneExistActivity activity;
	FillPhoneExistBindResponseCallback(FillPhoneExistActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean isDialogEnabled() {
		return false;
	}

	@Override
	public void onSuccess(LoginAbnormalFinishFillPhoneResponse data) {
		try {
			// The reply's id updates the activity first, so a retry after an error sends it. A
			// null reply throws here, is caught, and reaches the null branch below.
			activity.accountTokenId = data.getAccountTokenId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(data == null || !data.isSuccess() || !data.isResultSuccess() ){
			activity.showErrorDialog(data == null ? "" : data.getMessage());
		}else{
			// Every status other than "04", null included, shows phoneMessage, or the generic
			// connection error when that is empty.
			if(TextUtils.equals(data.getPhoneStatus(), "04")){
				Intent intent = new Intent();
				intent.putExtra("phoneNo", activity.phoneNo);
				intent.putExtra("accountTokenId", data.getAccountTokenId());
				activity.setResult(9999, intent);
				activity.finish();
			}else{
				activity.showErrorDialog(data.getPhoneMessage());
			}
		}
	}

	@Override
	public void onError(int errorCode) {
	}
}
