/*
 * Dialog button action for amount text that fails to parse. It sets the field to the amount it was
 * given, which AmountTextWatcher passes as the affordable maximum, and shows that amount's cost.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;

import java.text.NumberFormat;

class NonNumericInputClick implements View.OnClickListener {
	
	final AmountTextWatcher watcher;
	
	final int amount;
	
	NonNumericInputClick(AmountTextWatcher watcher, int amount){
		this.watcher = watcher;
		this.amount = amount;
	}

	@Override
	public void onClick(View v) {
		watcher.amountInput.setText("" + amount);
		// The steps match InsufficientBalanceClick: a new format replaces the activity's
		// numberFormat.
		watcher.activity.numberFormat = NumberFormat.getNumberInstance();
		watcher.activity.numberFormat.setMaximumFractionDigits(50);
		watcher.activity.numberFormat.setParseIntegerOnly(false);
		TextView txt = (TextView) watcher.activity.findViewById(R.id.payNumber);
		// For example, 4 at 250 each shows the 1000 total with 分 and the TongBi label.
		txt.setText(watcher.activity.numberFormat.format(amount
				* watcher.activity.score)
				+ "分"+TongBiManager.INSTANCE.formatTongBiLabel((amount * watcher.activity.score)));
		watcher.activity.confirmDialog.dismiss();
	}

}
