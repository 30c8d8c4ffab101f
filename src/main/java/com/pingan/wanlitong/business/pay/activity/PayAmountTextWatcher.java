package com.pingan.wanlitong.business.pay.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 输入抵现点数：
 * 1  不超过可换点数最大值;
 * 2  按点数与人民币的比例重新计算需支付的现金。
 */
class PayAmountTextWatcher implements TextWatcher {

    final PayActivity activity;

	PayAmountTextWatcher(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}


	@Override
	public void afterTextChanged(Editable s) {
		try {
			// Empty input resets exchange points to zero and recalculates cash.
			if (!TextUtils.isEmpty(activity.payScoreEdit.getText().toString().trim())) {
				int num = Integer.parseInt(activity.payScoreEdit.getText().toString().trim());
				// 如果数值改变，才重新填值
				if (activity.pendingRequestCode != num) {

					// 最大可换点数
					int maxNum = Math.min(activity.totalPoints, (int) activity.userScore);
					// Example: 500 total and 300 user points cap a typed 400 at 300.
					if (num > maxNum) {
						activity.exchangePoints = maxNum;
					} else {
						activity.exchangePoints = num;
					}
					// 记录当前值，避免下面的 setText 再次触发时重复处理
					activity.pendingRequestCode = activity.exchangePoints;
					// 重新赋值并将光标移动到文本末尾
					activity.payScoreEdit.setText(String.valueOf(activity.exchangePoints));
					activity.payScoreEdit.setSelection(String.valueOf(activity.exchangePoints).length());

					// 重新计算花费现金
					// Runs after the field is updated so the layout reflects the field and the cash text.
					showCash();
				}
			} else {
				activity.exchangePoints = 0;
				activity.pendingRequestCode = 0;
				showCash();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recalculates the cash from exchangePoints, shows it, then refreshes the pay layout.
	 */
	private void showCash() {
		activity.payMoney = (activity.totalPoints - activity.exchangePoints) / activity.pointsPerYuan;
		activity.cashText.setText("￥ " + activity.payMoney);
		activity.refreshPayLayout();
	}
}
