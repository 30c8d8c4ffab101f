/*
 * Runnable run after a navigation item is chosen. It closes the drawers, shows the PAAnydoor view
 * only for HOME, and lines that view up with the drawer state.
 */
package com.pingan.wanlitong.business.home.activity;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.wanlitong.business.home.view.NavigationBar;

class NavigationPageTask implements Runnable {

	final HomeActivity activity;

	final NavigationBar.NavigationItem page;

	NavigationPageTask(HomeActivity activity, NavigationBar.NavigationItem page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void run() {
		activity.mDrawerLayout.closeDrawers();
		activity.setAnydoorVisible(page == NavigationBar.NavigationItem.HOME);
		// If the navigation drawer still reports open, the view is shifted left by the drawer
		// width; otherwise it returns to the origin.
		if (activity.mDrawerLayout.isDrawerOpen(activity.mNavigationBar)) {
			PAAnydoor.getInstance().scrollAnydoorViewTo(-activity.mDrawerWidth, 0);
		} else {
			PAAnydoor.getInstance().scrollAnydoorViewTo(0, 0);
		}
	}
}
