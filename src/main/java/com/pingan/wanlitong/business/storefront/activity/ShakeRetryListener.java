/*
 * First-button listener of the minimum-one-point dialog in goToPay. It calls dismissLoading, then
 * starts the intent that RequestParamsBuilder builds for the "shake" keyword, the same steps as
 * ShakeOpenListener.
 */
package com.pingan.wanlitong.business.storefront.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

class ShakeRetryListener implements OnClickListener {

	final StoreFrontDetailActivity activity;
	ShakeRetryListener(StoreFrontDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialogTools.dismissLoading();
		Intent shakeIntent = RequestParamsBuilder.buildKeywordIntent(
				activity, "shake");
		activity.startActivity(shakeIntent);
	}
}
