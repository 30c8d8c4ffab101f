/*
 * Handles a pick from the activity's list of contact numbers. It cleans the chosen entry, puts it
 * in the phone field and sets the hint below it by whether it is a phone number.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.content.DialogInterface;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;

class PhoneNumberSelectListener implements
		android.content.DialogInterface.OnClickListener {

	final AffirmActivity activity;

	PhoneNumberSelectListener(AffirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

		// which indexes contactPhones, so the list shown must be in the same order; spaces are
		// removed before stripCountryCode.
		String phone = StringUtils
				.stripCountryCode(activity.contactPhones
						.get(which).trim().replace(" ", "")
						.trim());

		activity.phoneEdit.setText(phone);

		// Invalid numbers get the 11-digit error hint in yellow, and valid ones get the gray usage
		// hint.
		if (!StringUtils.isPhoneNumber(phone)) {
			activity.warningText
					.setText("手机号码有误，11位数字");
			activity.colorStateList = activity.resources
					.getColorStateList(R.color.textYellow);
			activity.warningText
					.setTextColor(activity.colorStateList);
		} else {
			activity.warningText.setText("11位手机号码，用于接收兑换凭证，您可以发送给自己，也可以发送给他人。");
			activity.colorStateList = activity.resources
					.getColorStateList(R.color.textLightGray);
			activity.warningText
					.setTextColor(activity.colorStateList);
		}

	}

}
