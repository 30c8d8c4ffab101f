/*
 * Click handler that dismisses its CreditCardFillDialog. It is wired to the dialog's left button,
 * so tapping that button discards any typed number.
 */
package com.pingan.wanlitong.d;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final CreditCardFillDialog dialog;

	DismissClickListener(CreditCardFillDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
