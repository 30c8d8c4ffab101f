/*
 * Click handler that dismisses the score bind popup from its close button.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.View;

class ScoreBindCloseListener implements View.OnClickListener {
	final ScoreBindPopup popupWindow;
	ScoreBindCloseListener(ScoreBindPopup popupWindow) {
		this.popupWindow = popupWindow;
	} 
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
