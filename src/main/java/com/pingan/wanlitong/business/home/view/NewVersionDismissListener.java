/*
 * Click handler that dismisses the new version popup when its background is tapped.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.View;

class NewVersionDismissListener implements View.OnClickListener {
	final NewVersionPopupWindow popupWindow;
	NewVersionDismissListener(NewVersionPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	} 
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
