/*
 * Shows the held activity's navigation popup at offset 0,0 with no gravity, in the window that
 * holds the view from getSupportActionBar.
 */
package com.pingan.wanlitong.base;

import android.view.Gravity;
import android.view.View;

class PopupShowClickListener implements View.OnClickListener {

	final BaseNavigateActivity activity;

	PopupShowClickListener(BaseNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Requires popupWindow to be non-null here, since it is used without a check.
		activity.popupWindow.showAtLocation(activity.getSupportActionBar(), Gravity.NO_GRAVITY, 0, 0);
	}

}
