/*
 * Watches the single-limit field on the pay-limit screen. When the typed number exceeds the
 * screen's single maximum, it shows a warning toast and resets the text to that maximum.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.wanlitong.view.EditTextWithDel;

class PayLimitSingleConsumeWatcher implements EditTextWithDel.OnTextChangedListener {
	final PayLimitActivity activity;

	PayLimitSingleConsumeWatcher(PayLimitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEditableChanged(Editable s) {
		String singleString = s.toString();
		if (!TextUtils.isEmpty(singleString)) {
			try {
				double singleLimit = Double.parseDouble(singleString);
				if (singleLimit > activity.singleQuotaMax) {
					// The daily watcher shares this toast. It is built only when still null, and
					// its text is set each time so the single-limit message replaces any daily
					// one.
					if (activity.toast == null) {
						activity.toast = Toast.makeText(activity, "单笔消费限额不能超过" + activity.singleQuotaMax + "哦!", Toast.LENGTH_SHORT);
					}
					activity.toast.setText("单笔消费限额不能超过" + activity.singleQuotaMax + "哦!");
					activity.toast.show();
					activity.singleLimitEdit.setText(activity.singleQuotaMax + "");
					// Keeps the cursor at the end of the clamped value. Input that cannot be
					// parsed, such as "-", is caught below and left untouched.
					activity.singleLimitEdit.setSelection(activity.singleLimitEdit.getText().toString().length());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
