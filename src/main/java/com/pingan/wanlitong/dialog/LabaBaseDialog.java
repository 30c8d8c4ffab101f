package com.pingan.wanlitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.pingan.wanlitong.R;

/**
 * Dialog that is filled from one response and then shown.
 */
public abstract class LabaBaseDialog<T> extends Dialog {

	public LabaBaseDialog(Context context) {
		super(context, R.style.dialog);
	}

	public LabaBaseDialog(Context context, int theme) {
		super(context, theme);
	}

	public View getRootView() {
		return getWindow().getDecorView();
	}

	/** Shows the data and the dialog. */
	public abstract void setUIDataAndShow(T data);
}
