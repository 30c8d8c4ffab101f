/*
 * Toggles the card popup of OilFilledActivity. A click hides it if it is showing; otherwise it is
 * placed at the clicked view's right edge and top on screen. A null popup makes the click do
 * nothing.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import android.view.Gravity;
import android.view.View;

class SecondPopupClickListener implements View.OnClickListener {
	final OilFilledActivity activity;

	SecondPopupClickListener(OilFilledActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		if (activity.cardPopup != null) {
			if (activity.cardPopup.isShowing()) {
				activity.cardPopup.dismiss();
			} else {
				activity.cardPopup.showAtLocation(v, Gravity.NO_GRAVITY,
						location[0] + v.getWidth(), location[1]);
			}
		}
		
	}
}
