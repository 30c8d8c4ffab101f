/*
 * Logs the gender tap under the same event as the other gender control and sets popupVisible. It
 * then selects the female gender on the activity.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class PersonInfoGenderDialogClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    PersonInfoGenderDialogClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        EventTracker.trackCustomEvent(activity, TrackingEvent.PERSONAL_CENTER_DATA_GENDER);
        activity.popupVisible = true;
        activity.selectFemaleGender();
    }
}
