/*
 * Click handler held by SettingActivity that records a navigation event through EventTracker and
 * then opens AboutActivity. The activity reference serves as both the tracking context and the
 * launcher.
 */
package com.pingan.wanlitong.business.setting.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.about.activity.AboutActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class AboutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    AboutClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        EventTracker.trackCustomEvent(activity, TrackingEvent.NAVIGATION_ABOUT);
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }
}
