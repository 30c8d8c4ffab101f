/*
 * Dialog button action for non-numeric amount text. It sets the field to 1, shows the cost of one
 * unit with the TongBi label and dismisses the shared dialog.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.view.View;
import android.widget.TextView;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;

class ResetAmountClick implements View.OnClickListener {
	
	final AmountTextWatcher watcher;
	
	ResetAmountClick(AmountTextWatcher watcher){
		this.watcher = watcher;
	}

	@Override
	public void onClick(View v) {
		watcher.amountInput.setText("1");
		TextView t = (TextView) watcher.activity.findViewById(R.id.payNumber);
		t.setText(StringUtils.formatThousandsInt(1
				* watcher.activity.score)
				+ "分"
				+ TongBiManager.INSTANCE.formatTongBiLabel(1 * watcher.activity.score));
		watcher.activity.confirmDialog.dismiss();
	}

}
