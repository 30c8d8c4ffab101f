/*
 * Click handler that dismisses the score bind popup when its background is tapped.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.View;

class ScoreBindDismissListener implements View.OnClickListener {
	final ScoreBindPopup popupWindow;
	ScoreBindDismissListener(ScoreBindPopup popupWindow) {
		this.popupWindow = popupWindow;
	} 
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
