/*
 * Logs the ID-card choice, then opens FindNameByIDCardActivity for a result under request code 20.
 * The activity's submitType is forwarded as "submit_type".
 */
package com.pingan.wanlitong.business.login.findname;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class FindNameHomeByIdCardListener implements View.OnClickListener {
    final FindNameHomeActivity activity;

    FindNameHomeByIdCardListener(FindNameHomeActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        EventTracker.trackCustomEvent(activity,
                TrackingEvent.LOGIN_RETRIEVT_ACCOUNT_BY_ID_CARD_BTN);
        // Code 20 differs from the 0 and 1 that the phone and credit-card listeners use on the
        // same activity, so the three flows return results that can be told apart.
        activity.startActivityForResult(
                new Intent(activity, FindNameByIDCardActivity.class).putExtra(
                        "submit_type", activity.submitType),
                20);
    }
}
