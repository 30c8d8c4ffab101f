package com.pingan.common.view;

import android.content.Context;
import android.view.View;

/**
 * The two-button dialog (ButtonDialog) with the positive/negative setter names.
 */
public class ConfirmDialog extends ButtonDialog {

	public ConfirmDialog(Context context, int layoutResID, int themeId, boolean isTwoButtonLayout) {
		super(context, layoutResID, themeId, isTwoButtonLayout);
	}

	public void setPositiveText(String text) {
		setLeftText(text);
	}

	public void setPositiveListener(View.OnClickListener listener) {
		setLeftClickListener(listener);
	}

	public void setNegativeText(String text) {
		setRightText(text);
	}

	public void setNegativeListener(View.OnClickListener listener) {
		setRightClickListener(listener);
	}
}
