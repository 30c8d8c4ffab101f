/*
 * Stores a picked birthday on the member-info screen as a year-month-day string plus separate
 * numeric fields, then shows the string.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class SecurityMemberInfoDateSetListener implements DatePickerDialog.OnDateSetListener {
	final SecurityMemberInfoActivity activity;

	SecurityMemberInfoDateSetListener(SecurityMemberInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The picker's month is zero-based, so it is shifted by one: month index 0 is stored and
		// shown as month 1.
		String monthString = activity.padNumber(month + 1);
		String dayString = activity.padNumber(day);

		activity.birthday = year + "-" + monthString + "-" + dayString;

		activity.birthYear = year;
		activity.birthMonth = month + 1;
		activity.birthDay = day;

		activity.birthdayText.setText(activity.birthday);
	}
}
