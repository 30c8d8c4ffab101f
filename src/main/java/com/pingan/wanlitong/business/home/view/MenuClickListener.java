/*
 * Handles the navigation bar's menu buttons by view id: security center, customer service and
 * about. Each branch hides the navigation through hideNavigationListener when one is set, and the
 * last two also record an analytics event and start their activity from the bar's context. Clicks
 * on any other id do nothing.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.about.activity.AboutActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.feedback.activity.FeedBackAndHelpActivity;
import com.pingan.wanlitong.business.securitycenter.activity.SecurityCenterHomeActivity;

class MenuClickListener implements View.OnClickListener {

	final NavigationBar navigationBar;

	MenuClickListener(NavigationBar navigationBar) {

		this.navigationBar = navigationBar;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// This branch goes through navigateTo and records no analytics event.
		case R.id.btn_security_center:
			navigationBar.navigateTo(SecurityCenterHomeActivity.class);
			if (navigationBar.hideNavigationListener != null) {
				navigationBar.hideNavigationListener.onHideNavigation();
			}
			break;
		// Here the navigation is hidden before the activity starts, while the about branch hides
		// it afterwards.
		case R.id.btn_customer_service:
			EventTracker.trackCustomEvent(navigationBar.context, TrackingEvent.NAVIGATION_FEEDBACK);
			if (navigationBar.hideNavigationListener != null) {
				navigationBar.hideNavigationListener.onHideNavigation();
			}
			intent = new Intent(navigationBar.context, FeedBackAndHelpActivity.class);
			navigationBar.context.startActivity(intent);
			break;
		case R.id.btn_about:
			EventTracker.trackCustomEvent(navigationBar.context, TrackingEvent.NAVIGATION_ABOUT);
			intent = new Intent(navigationBar.context, AboutActivity.class);
			navigationBar.context.startActivity(intent);
			if (navigationBar.hideNavigationListener != null) {
				navigationBar.hideNavigationListener.onHideNavigation();
			}
			break;
		}
	}
}
