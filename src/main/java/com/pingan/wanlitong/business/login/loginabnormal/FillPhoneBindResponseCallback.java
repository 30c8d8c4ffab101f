/*
 * Handles the reply to FillPhoneActivity's bind request and steers the activity by the returned
 * phone status. Status "01" returns to the caller, "03" opens FillPhoneExistActivity, and every
 * other outcome shows a message.
 */
package com.pingan.wanlitong.business.login.loginabnormal;

import android.content.Intent;
import android.text.TextUtils;

import com.pingan.common.http.RequestCallback;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.login.bean.LoginAbnormalFinishFillPhoneResponse;

class FillPhoneBindResponseCallback extends  RequestCallback<LoginAbnormalFinishFillPhoneResponse> {
	final FillPhoneActivity activity;
	FillPhoneBindResponseCallback(FillPhoneActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean isDialogEnabled() {
		return false;
	}

	@Override
	public void onSuccess(LoginAbnormalFinishFillPhoneResponse data) {
		try {
			// The reply's id replaces the activity's copy before anything is checked. A null reply
			// throws here, is caught, and is then handled by the null branch below.
			activity.accountTokenId = data.getAccountTokenId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Both isSuccess and isResultSuccess must hold. A failed reply shows its message, or the
		// generic connection error when the message is empty or the reply is null.
		if(data == null || !data.isSuccess() || !data.isResultSuccess() ){
			activity.showErrorDialog(data == null ? "" : data.getMessage());
		}else{
			// "01" returns result code 9999 with the trimmed phone number and the new id, then
			// closes the screen. "02" shows phoneMessage, and "03" hands the bind reply's account
			// name and id to FillPhoneExistActivity.
			if(TextUtils.equals(data.getPhoneStatus(), "01")){
				EventTracker.trackCustomEvent(activity, TrackingEvent.LOGIN_ABNORMAL_FILL_PHONE_SUCCESS);
				Intent intent = new Intent();
				intent.putExtra("phoneNo", activity.phoneNumberInput.getText().toString().trim());
				intent.putExtra("accountTokenId", data.getAccountTokenId());
				activity.setResult(9999, intent);
				activity.finish();
			}else if(TextUtils.equals(data.getPhoneStatus(), "02")){
				activity.showErrorDialog(data.getPhoneMessage());
			}else if(TextUtils.equals(data.getPhoneStatus(), "03")){
				activity.startExistActivity(data.getBindUserName(), data.getAccountTokenId());
			}else{
				activity.showErrorDialog(data.getMessage());
			}
		}
	}

	@Override
	public void onError(int errorCode) {
	}
}
