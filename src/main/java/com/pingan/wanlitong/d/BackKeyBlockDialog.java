/*
 * Shows a dialog from a given style and layout that closes on outside touches but swallows Back
 * presses through BackKeyListener.
 */
package com.pingan.wanlitong.d;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class BackKeyBlockDialog extends Dialog {

	/**
	 * This runs after super() returns but before the constructor body, so it is already non-null
	 * when setOnKeyListener uses it.
	 */
	DialogInterface.OnKeyListener keyListener = new BackKeyListener( this);

	public BackKeyBlockDialog(Context context, int style, int layoutId) {
		super(context, style);
		setContentView(layoutId);
		setCanceledOnTouchOutside(true);
		setOnKeyListener(keyListener);
	}

}
