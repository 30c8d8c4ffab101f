/*
 * Logs the start-button event, then opens CheckIDActivity for a result under request code 1. The
 * activity's submitType is passed on as the "submit_type" extra, so the next screen continues the
 * same flow.
 */
package com.pingan.wanlitong.business.login.findname;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class FindNameByIDCardStartListener implements View.OnClickListener {
    final FindNameByIDCardActivity activity;

    FindNameByIDCardStartListener(FindNameByIDCardActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        EventTracker.trackCustomEvent(activity,
                TrackingEvent.LOGIN_RETRIEVT_ACCOUNT_BY_ID_CARD_START_BTN);
        activity.startActivityForResult(
                new Intent(activity, CheckIDActivity.class).putExtra("submit_type", activity.submitType),
                1);
    }
}
