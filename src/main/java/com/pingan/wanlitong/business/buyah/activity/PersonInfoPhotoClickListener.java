/*
 * Logs the tap, hides the soft keyboard for the tapped view, and shows the avatar popup. It sets
 * popupVisible so that a later save submits the change instead of just closing.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class PersonInfoPhotoClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    PersonInfoPhotoClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        EventTracker.trackCustomEvent(activity, TrackingEvent.PERSONAL_CENTER_DATA_PHOTO);
        activity.hideKeyboard(v);
        activity.showAvatarPopup();
        activity.popupVisible = true;
    }
}
