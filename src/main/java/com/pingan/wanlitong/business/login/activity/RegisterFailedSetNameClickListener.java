/*
 * Click handler on the failed-certificate screen that moves on to RegisterSetNamePasswordActivity,
 * copying the phone number, both token ids, toaPartyNo and userType from the activity into Intent
 * extras. The screen is started for a result, so its outcome returns to the failed-certificate
 * activity's onActivityResult under request code 6.
 */
package com.pingan.wanlitong.business.login.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.register.LoginLogger;

class RegisterFailedSetNameClickListener implements View.OnClickListener{

	final RegisterCheckCertificatesFailedActivity activity;

	RegisterFailedSetNameClickListener(RegisterCheckCertificatesFailedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Logs only whether the token is present, masking its value as ***.
		LoginLogger.log("failed registerTokenId = " + (activity.registerTokenId == null ? "null" : "***"));

		Intent intent = new Intent();
		intent.setClass(activity, RegisterSetNamePasswordActivity.class);
		intent.putExtra("registerPhoneNumber", activity.phoneNumber);
		intent.putExtra("registerTokenId", activity.registerTokenId);
		intent.putExtra("toaPartyNo", activity.toaPartyNo);
		intent.putExtra("tokenId", activity.tokenId);
		intent.putExtra("userType", activity.userType);
		activity.startActivityForResult(intent, 6);
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
}
