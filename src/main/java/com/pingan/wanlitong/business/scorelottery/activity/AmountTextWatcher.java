/*
 * Validates the exchange quantity typed into the activity's amount field after each edit. It
 * writes the result into the activity's shared state. It computes the largest affordable quantity
 * from available points and the unit score, and stores the parsed amount in numberType. It then
 * either shows the total cost in payNumber or opens the activity's single shared confirm dialog.
 * That dialog gets a click listener that corrects the field, and each listener holds this watcher
 * to reach the field and the activity.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.common.tools.StringUtils;
import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.common.UserInfoCommon;

class AmountTextWatcher implements TextWatcher{
	

	/**
	 * The activity's quantity field, captured at construction, so numberEdit must already be set
	 * when this watcher is created.
	 */
	EditText amountInput;

	final AffirmActivity activity;
	
	AmountTextWatcher(AffirmActivity activity){
		this.activity = activity;
		amountInput = activity.numberEdit;
	}
	

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() != 0) {
			// Largest quantity the balance allows, truncated by the int cast: 1000 points at 300
			// each gives 3.
			int max = (int) (activity.availPoints / activity.score);
			String input = s.toString();
			// No return follows this check, so the checks below still run on the same text and can
			// replace this dialog's message and listener. For "05" the parse below still yields 5,
			// and if the dialog keeps this listener it later rewrites the field as "5".
			if (input.startsWith("0")) {
				// The dialog is created once and reused by every branch, and each branch resets
				// its text and click listener before showing it.
				if(activity.confirmDialog == null){
					
					activity.confirmDialog = new ButtonDialog(
							activity,
							R.layout.layout_confirm_dialog, R.style.dialog, false);
				}					
				activity.confirmDialog.setConfirmText("确定");
				activity.confirmDialog.setMessage("输入的数字不能以0开头!");
				activity.confirmDialog.setConfirmClickListener(new NumberInputClick(this,input));
				activity.confirmDialog.show();
			}
			if (StringUtils.isNumeric(s
					.toString())) {
				// 数字类型
				try {
					// numberType is written before the range checks, so it holds even a rejected
					// value such as 0 or one above max.
					activity.numberType = Integer
							.parseInt(s.toString());
				} catch (NumberFormatException e) {
					// 弹框提示
					if(activity.confirmDialog == null){
						
						activity.confirmDialog = new ButtonDialog(
								activity,
								R.layout.layout_confirm_dialog, R.style.dialog, false);
					}					
					activity.confirmDialog.setConfirmText("确定");
					activity.confirmDialog.setMessage("您输入的数字过大或非数字，请重新输入!");
					activity.confirmDialog.setConfirmClickListener(new NonNumericInputClick(this,max));
					activity.confirmDialog.show();
					// Returning here skips the range checks, which would otherwise read the
					// numberType left from the previous edit.
					return;
				}
				if(activity.numberType == 0){
					if(activity.confirmDialog == null){
						
						activity.confirmDialog = new ButtonDialog(
								activity,
								R.layout.layout_confirm_dialog, R.style.dialog, false);
					}					
					activity.confirmDialog.setConfirmText("确定");
					activity.confirmDialog.setMessage("抱歉,兑换数量有误,请重新输入。");
					activity.confirmDialog.setConfirmClickListener(new ResetToOneClick(this));
					activity.confirmDialog.show();
					
				}else if (activity.numberType > max) {
					// 当前的积分余额
					if(activity.confirmDialog == null){
						
						activity.confirmDialog = new ButtonDialog(
								activity,
								R.layout.layout_confirm_dialog, R.style.dialog, false);
					}					
					activity.confirmDialog.setConfirmText("确定");
					// The balance in the message comes from the stored user info, while max was
					// computed from activity.availPoints.
					activity.confirmDialog.setMessage("抱歉，您的积分余额不足。您当前的积分余额为"
							+ StringUtils.formatThousands(UserInfoCommon.getInstance().getUserInfo()
									.getAvailPoints()) + "分");
					activity.confirmDialog.setConfirmClickListener(new InsufficientBalanceClick(this, max));
					activity.confirmDialog.show();
				} else {
					// In range, the cost is quantity times unit score, so 2 at 300 shows 600分 plus
					// the TongBi label. scoreNum keeps that product, which SendValidateCodeClick
					// later sends on.
					TextView txt = (TextView) activity.findViewById(R.id.payNumber);
					txt.setText(StringUtils
							.formatThousandsInt(activity.numberType
									* activity.score)
							+ "分"
							+ TongBiManager.INSTANCE.formatTongBiLabel((activity.numberType * activity.score)));
					activity.scoreNum = activity.numberType
							* activity.score;
				}
			} else {
				// 弹框提示
				if(activity.confirmDialog == null){
					
					// Text that the numeric check rejects is reset to 1 by ResetAmountClick.
					activity.confirmDialog = new ButtonDialog(
							activity,
							R.layout.layout_confirm_dialog, R.style.dialog, false);
				}					
				activity.confirmDialog.setConfirmText("确定");
				activity.confirmDialog.setMessage("您输入的数字过大或非数字，请重新输入!");
				activity.confirmDialog.setConfirmClickListener(new ResetAmountClick(this));
				activity.confirmDialog.show();
			}
		}
		
	}

}
