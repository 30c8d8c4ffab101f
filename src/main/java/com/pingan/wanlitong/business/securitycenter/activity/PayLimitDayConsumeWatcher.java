/*
 * Watches the daily-limit field on the pay-limit screen. Whenever the typed number exceeds the
 * screen's daily maximum, it shows a warning toast and replaces the text with that maximum.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.wanlitong.view.EditTextWithDel;

class PayLimitDayConsumeWatcher implements EditTextWithDel.OnTextChangedListener {
	final PayLimitActivity activity;

	PayLimitDayConsumeWatcher(PayLimitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEditableChanged(Editable s) {
		String dayString = s.toString();
		if (!TextUtils.isEmpty(dayString)) {
			try {
				double dayLimit = Double.parseDouble(dayString);
				if (dayLimit > activity.dayQuotaMax) {
					// The single-limit watcher shares this toast. It is created once and its text
					// is reset on each use, so the current message always shows.
					if (activity.toast == null) {
						activity.toast = Toast.makeText(activity, "单日消费限额不能超过" + activity.dayQuotaMax + "哦!", Toast.LENGTH_SHORT);
					}
					activity.toast.setText("单日消费限额不能超过" + activity.dayQuotaMax + "哦!");
					activity.toast.show();
					activity.dayLimitEdit.setText(activity.dayQuotaMax + "");
					// Puts the cursor at the end of the replaced text. Unparseable input such as
					// "." is caught below and left in the field.
					activity.dayLimitEdit.setSelection(activity.dayLimitEdit.getText().toString().length());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
