/*
 * Opens the help screen for the shown product, sending its help text and a type of 2 for lottery
 * items or 1 otherwise.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.storefront.activity.HelpInfoActivity;

class HelpInfoClickListener implements View.OnClickListener{
	final ProductDetailsActivity activity;
	
	HelpInfoClickListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HelpInfoActivity.class);
		// A null help text is stored back as an empty string before it goes into the intent.
		if (activity.helpInfo == null)
			activity.helpInfo = "";
		intent.putExtra("helpinfo", activity.helpInfo);
		intent.putExtra("type", activity.isLottery ? 2 : 1);
		activity.startActivity(intent);
	}
}
