/*
 * Handles a pick from the contact phone dialog. The chosen number is cleaned, placed in the phone
 * field and checked, and the hint below the field says whether it is valid.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.content.DialogInterface;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;

class PayPhoneNumberChooserListener implements DialogInterface.OnClickListener {

    final PayActivity activity;

	PayPhoneNumberChooserListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The which argument indexes contactPhones, so that list must be in the same order as the
		// items shown in the dialog.
		dialog.cancel();
		// 处理号码：去掉空格
		String contactNumberTrim = activity.contactPhones.get(which).trim().replace(" ", "").trim();
		// Country-code stripping runs on the number after all spaces have been removed.
		String phoneNumberTrim = StringUtils.stripCountryCode(contactNumberTrim);
		// 显示到号码输入框
		activity.phoneEdit.setText(phoneNumberTrim);
		// 验证手机号码并显示充值提示语
		boolean phoneNumberIsValid = StringUtils.isPhoneNumber(phoneNumberTrim);
		// A valid number gets the gray help text, and an invalid one gets the yellow error text.
		if (phoneNumberIsValid) {
			activity.warningText.setText("11位数字手机号码，您可以为自己充值，也可以为通讯录中联系人充值。");
			activity.warningText.setTextColor(activity.getResources().getColor(R.color.textLightGray));
		} else {
			activity.warningText.setText("手机号码有误，11位数字");
			activity.warningText.setTextColor(activity.getResources().getColor(R.color.textYellow));
		}
	}
}
