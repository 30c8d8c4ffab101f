/*
 * Handles a click on the navigation bar's login entry. It logs a NAVIGATION_LOGIN tracking event
 * with the bar's context, then opens LoginActivity from that same context.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.login.activity.LoginActivity;

class NavigationLoginClickListener implements View.OnClickListener {
    final NavigationBar bar;

    NavigationLoginClickListener(NavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackCustomEvent(bar.context, TrackingEvent.NAVIGATION_LOGIN);
        // The event is logged before the launch, so it is recorded even if the start call throws.
        this.bar.context.startActivity(new Intent(this.bar.context, LoginActivity.class));
    }
}
