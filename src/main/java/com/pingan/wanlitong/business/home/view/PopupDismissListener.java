/*
 * Click handler that dismisses its WalletScoreQuestionPopupWindow.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
	final WalletScoreQuestionPopupWindow popupWindow;
	PopupDismissListener(WalletScoreQuestionPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	} 
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
