/*
 * Logs the nickname tap and sets popupVisible. That flag makes a later save submit the user info
 * rather than just closing the screen.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class PersonInfoNickClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    PersonInfoNickClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        EventTracker.trackCustomEvent(activity, TrackingEvent.PERSONAL_CENTER_DATA_NICK);
        activity.popupVisible = true;
    }
}
