package com.pingan.common.view;

import android.content.Context;
import android.view.View;

/**
 * A message with a title and one confirm button, on CommonDialog's layout.
 */
public class MessageDialog extends CommonDialog {

	public MessageDialog(Context context, int layoutResID, int themeId, boolean isTwoButton) {
		super(context, layoutResID, themeId, isTwoButton);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setMessageText(String message) {
		setMessage(message);
	}

	public void setConfirmListener(View.OnClickListener listener) {
		setPositiveListener(listener);
	}
}
