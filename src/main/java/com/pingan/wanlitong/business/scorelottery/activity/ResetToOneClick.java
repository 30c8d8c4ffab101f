/*
 * Sets the amount field to 1 and dismisses the shared dialog; AmountTextWatcher uses it when the
 * quantity parses as 0.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.view.View;

class ResetToOneClick implements View.OnClickListener{
	
	final AmountTextWatcher watcher;
	
	ResetToOneClick(AmountTextWatcher watcher){
		this.watcher = watcher;
	}

	@Override
	public void onClick(View v) {
		watcher.amountInput.setText("1");
		watcher.activity.confirmDialog.dismiss();
	}
}
