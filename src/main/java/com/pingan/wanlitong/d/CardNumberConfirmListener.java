/*
 * Click handler for the confirm button of CreditCardFillDialog: it checks the typed number and
 * hands it to the login screen.
 */
package com.pingan.wanlitong.d;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pingan.wanlitong.business.login.otplogin.OTPLoginNewActivity;

class CardNumberConfirmListener implements View.OnClickListener {
	final CreditCardFillDialog dialog;

	CardNumberConfirmListener(CreditCardFillDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {

		// Whitespace-only input such as "  " trims to empty, so it only shows a toast and leaves
		// the dialog open.
		if (TextUtils.isEmpty((dialog.cardNumberEdit.getText().toString().trim()))) {
			Toast.makeText(dialog.context, "请输入证件号", Toast.LENGTH_SHORT).show();
		} else {
			// Submission and dismissal happen only when the dialog was built with an
			// OTPLoginNewActivity context. For any other context a non-empty entry does nothing.
			if (dialog.context instanceof OTPLoginNewActivity) {
				((OTPLoginNewActivity)dialog.context).submitAttribNo(dialog.cardNumberEdit.getText().toString().trim());
				dialog.dismiss();
			}
		}
	}
}
