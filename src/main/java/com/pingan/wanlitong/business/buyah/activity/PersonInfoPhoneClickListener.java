/*
 * Logs the phone row tap and opens the screen for resetting the mobile number, but only when a
 * bound number exists.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.securitycenter.activity.SecurityResetMobileModeActivity;

class PersonInfoPhoneClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    PersonInfoPhoneClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        EventTracker.trackCustomEvent(activity, TrackingEvent.PERSONAL_CENTER_DATA_PHONE);
        // Both checks must pass. If userBean has not loaded yet, or its mobile number is null or
        // empty, the tap only logs the event and nothing opens.
        if (activity.userBean != null && !TextUtils.isEmpty(activity.userBean.getUserMobile())) {
            activity.startActivity(new Intent(activity, SecurityResetMobileModeActivity.class));
        }
    }
}
