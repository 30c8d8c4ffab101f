/*
 * Logs the phone choice, then opens FindNameByPhoneActivity for a result under request code 0.
 * Unlike the ID-card path, it passes no submit_type extra.
 */
package com.pingan.wanlitong.business.login.findname;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class FindNameHomeByPhoneListener implements View.OnClickListener {
    final FindNameHomeActivity activity;

    FindNameHomeByPhoneListener(FindNameHomeActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        EventTracker.trackCustomEvent(activity, TrackingEvent.LOGIN_RETRIEVT_ACCOUNT_BY_PHONE_BTN);
        activity.startActivityForResult(new Intent(activity, FindNameByPhoneActivity.class),
                0);
    }
}
