/*
 * Applies keys from a custom number pad to a money field at the cursor. Backspace deletes the
 * character before the cursor, and confirm and close hide the pad. Decimal input allows one point
 * and at most two decimal places.
 */
package com.pingan.wanlitong.view;

import android.text.Editable;

class CashNumberInputListener implements BaseNumberInputView.OnNumberInputListener {

	final CashInputView owner;

	CashNumberInputListener(CashInputView cashInputView) {
		owner = cashInputView;
	}

	@Override
	public void onInput(String content) {
		if (owner.amountEditText != null) {
			Editable editable = owner.amountEditText.getText();
			int start = owner.amountEditText.getSelectionStart();

			if ("backspace".equals(content)) {
				if (editable != null && start > 0) {
					editable.delete(start - 1, start);
				}
			} else if ("confirm".equals(content)) {
				owner.hide();
			} else if ("close".equals(content)) {
				owner.hide();
			} else if (".".equals(content)) {
				// A point typed into an empty field becomes "0.".
				if(editable.toString().length() == 0){
					editable.insert(start, "0.");
					return;
				} else if(editable.toString().contains(".")) {
					return;
				}
				editable.insert(start, content);
			} else {
				if(editable.toString().contains(".")) {
					// For example, "12.34" has 2 decimals, so digits after the point are refused
					// while digits before it still go in.
					int decimalPartCount = editable.length() - (editable.toString().indexOf(".")+1);
					if(start > editable.toString().indexOf(".") && decimalPartCount >= 2) {
						return;
					}
				}
				editable.insert(start, content);
			}
		}
	}
}
