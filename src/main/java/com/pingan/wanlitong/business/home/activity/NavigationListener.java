/*
 * Forwards the navigation bar's hide callback to HomeActivity, which closes its drawer each time
 * the bar asks to be hidden.
 */
package com.pingan.wanlitong.business.home.activity;

import com.pingan.wanlitong.business.home.view.NavigationBar;

class NavigationListener implements NavigationBar.OnHideNavigationListener {

	final HomeActivity activity;

	NavigationListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHideNavigation() {
		activity.closeDrawer();
	}
}
