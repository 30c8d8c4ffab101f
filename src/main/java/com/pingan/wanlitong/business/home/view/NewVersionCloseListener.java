/*
 * Click handler that dismisses the new version popup from its close button.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.View;

class NewVersionCloseListener implements View.OnClickListener {
	final NewVersionPopupWindow popupWindow;
	NewVersionCloseListener(NewVersionPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	} 
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
