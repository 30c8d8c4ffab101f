/*
 * Dialog button action for an amount typed with a leading zero. It re-parses the saved text,
 * writes the number back without the zeros and shows its cost, then dismisses the shared dialog.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.view.View;
import android.widget.TextView;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;

class NumberInputClick implements View.OnClickListener {
	
	final AmountTextWatcher watcher;
	
	final String amountText;
	
	NumberInputClick(AmountTextWatcher watcher, String amountText){
		this.watcher = watcher;
		this.amountText= amountText;
	}

	@Override
	public void onClick(View v) {
		try {
			// "007" parses to 7, so the field becomes "7" and numberType is 7.
			watcher.activity.numberType = Integer.parseInt(amountText);
			watcher.amountInput.setText("" + watcher.activity.numberType);

			TextView txt = (TextView) watcher.activity.findViewById(R.id.payNumber);
			txt.setText(StringUtils.formatThousandsInt(watcher.activity.numberType * watcher.activity.score)
					+ "分"+TongBiManager.INSTANCE.formatTongBiLabel((watcher.activity.numberType * watcher.activity.score)));
			
		} catch (NumberFormatException e) {
			// If the text cannot be parsed, for example a value past the int range, the field
			// falls back to 1 and the cost of one unit is shown.
			watcher.amountInput.setText("1");
			TextView txt = (TextView) watcher.activity.findViewById(R.id.payNumber);
			txt.setText(StringUtils.formatThousandsInt(1 * watcher.activity.score) + "分"+TongBiManager.INSTANCE.formatTongBiLabel(1 * watcher.activity.score));
		}
		watcher.activity.confirmDialog.dismiss();
	}

}
