package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.view.View;

/**
 * The bind button of ScoreBindPopup. The popup shows while the partner's binding files are not
 * downloaded yet, so binding can't start: the button closes the popup.
 */
class ScoreBindClickListener implements View.OnClickListener {
	final ScoreBindPopup popupWindow;
	final Context context;

	ScoreBindClickListener(ScoreBindPopup popupWindow, Context context) {
		this.popupWindow = popupWindow;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
