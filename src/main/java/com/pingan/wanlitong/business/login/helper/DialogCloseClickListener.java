/*
 * Confirm-button handler that only dismisses its ButtonDialog; InputValidator uses it for message
 * dialogs with no field to refocus.
 */
package com.pingan.wanlitong.business.login.helper;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

final class DialogCloseClickListener implements View.OnClickListener {

	final ButtonDialog dialog;

	DialogCloseClickListener(ButtonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
