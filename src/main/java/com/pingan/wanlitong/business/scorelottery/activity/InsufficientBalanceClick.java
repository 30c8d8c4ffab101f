/*
 * Dialog button action for an amount above the balance. It puts the affordable maximum back in the
 * field and shows that amount's cost.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;

import java.text.NumberFormat;

class InsufficientBalanceClick implements View.OnClickListener{
	
	final AmountTextWatcher watcher;
	
	final int amount;
	
	InsufficientBalanceClick(AmountTextWatcher watcher, int amount){
		this.watcher = watcher;
		this.amount = amount;
	}

	@Override
	public void onClick(View v) {
		watcher.amountInput.setText("" + amount);
		// A fresh default-locale number format replaces the activity's numberFormat and allows up
		// to 50 fraction digits.
		watcher.activity.numberFormat = NumberFormat.getNumberInstance();
		watcher.activity.numberFormat.setMaximumFractionDigits(50);
		watcher.activity.numberFormat.setParseIntegerOnly(false);
		TextView txt = (TextView) watcher.activity.findViewById(R.id.payNumber);
		// For example, a max of 3 at 300 each shows the 900 total with 分 and the TongBi label.
		txt.setText(watcher.activity.numberFormat.format(amount
				* watcher.activity.score)
				+ "分"+TongBiManager.INSTANCE.formatTongBiLabel((amount * watcher.activity.score)));
		watcher.activity.confirmDialog.dismiss();
	}
}
