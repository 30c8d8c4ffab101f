/*
 * Confirm-button handler for InputValidator's error dialogs: it dismisses the dialog, makes the
 * optional clickView clickable again and returns focus to the optional input field.
 */
package com.pingan.wanlitong.business.login.helper;

import android.view.View;
import android.widget.EditText;

import com.pingan.common.view.ButtonDialog;

final class DialogDismissClickListener implements View.OnClickListener{

	final ButtonDialog dialog;
	final View view;
	final EditText text;

	DialogDismissClickListener(ButtonDialog dialog, View view, EditText text) {
		this.dialog = dialog;
		this.view = view;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Either view may be null, so each step is guarded on its own.
		if (view != null) {
			view.setClickable(true);
		}
		if(text != null){
			text.setFocusable(true);   
			text.setFocusableInTouchMode(true);
			text.requestFocus();
		}
	}
}
