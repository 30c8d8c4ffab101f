/*
 * Handles a click on the navigation bar's photo. It logs a NAVIGATION_PHOTO event, then opens
 * PersonInfoActivity.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.buyah.activity.PersonInfoActivity;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class NavigationPhotoClickListener implements View.OnClickListener {
    final NavigationBar bar;

    NavigationPhotoClickListener(NavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackCustomEvent(bar.context, TrackingEvent.NAVIGATION_PHOTO);
        // Unlike the login listener, this launch goes through the login-required helper rather
        // than a direct startActivity call.
        RequestParamsBuilder.startLoginRequiredActivity(bar.getContext(), PersonInfoActivity.class);
    }
}
