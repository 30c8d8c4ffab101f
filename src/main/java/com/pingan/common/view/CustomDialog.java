package com.pingan.common.view;

import android.content.Context;
import android.view.View;

/**
 * The confirm dialog (ButtonDialog) with the setter names that some screens use.
 */
public class CustomDialog extends ButtonDialog {

	public CustomDialog(Context context, int layoutResID, int themeId, boolean isTwoButtonLayout) {
		super(context, layoutResID, themeId, isTwoButtonLayout);
	}

	public void setConfirmButtonText(String text) {
		setConfirmText(text);
	}

	public void setLeftButtonText(String text) {
		setLeftText(text);
	}

	public void setLeftButtonListener(View.OnClickListener listener) {
		setLeftClickListener(listener);
	}

	public void setRightButtonText(String text) {
		setRightText(text);
	}

	public void setRightButtonListener(View.OnClickListener listener) {
		setRightClickListener(listener);
	}
}
