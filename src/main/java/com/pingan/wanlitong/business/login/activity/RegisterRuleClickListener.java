/*
 * Click handler that opens RegisterRuleActivity over the registration screen with a plain Intent,
 * leaving RegisterActivity in the back stack and expecting no result.
 */
package com.pingan.wanlitong.business.login.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.login.RegisterRuleActivity;

class RegisterRuleClickListener implements View.OnClickListener{

	final RegisterActivity activity;

	RegisterRuleClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        activity.startActivity(new Intent(activity, RegisterRuleActivity.class));
	}
}
