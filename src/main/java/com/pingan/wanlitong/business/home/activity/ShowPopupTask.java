/*
 * Runnable that shows the new-version popup over the drawer layout at offset 0,0. It does so only
 * while the activity is not finishing and its decor view's window is not GONE.
 */
package com.pingan.wanlitong.business.home.activity;

import android.view.Gravity;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.view.NewVersionPopupWindow;

class ShowPopupTask implements Runnable {

	final HomeActivity activity;

	ShowPopupTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if (!activity.isFinishing() && activity.getWindow().getDecorView().getWindowVisibility() != View.GONE) {
				NewVersionPopupWindow window = new NewVersionPopupWindow(activity);
				window.showAtLocation((View) activity.findViewById(R.id.drawer_layout), Gravity.NO_GRAVITY, 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
