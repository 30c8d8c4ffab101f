/*
 * Logs the tap, asks ImageCompressor to open the camera with the value 643 and the activity's
 * avatarPath, then hides the avatar popup.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.module.cropimage.util.ImageCompressor;

class PersonInfoTakePhotoClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    PersonInfoTakePhotoClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        EventTracker.trackCustomEvent(activity, TrackingEvent.PERSONAL_CENTER_DATA_TAKE_PHOTO);
        // avatarPath is read when the user taps, so the activity must set it before this listener
        // can run.
        ImageCompressor.openCamera(activity,
                643,
                activity.avatarPath
        );
        activity.hideAvatarPopup();
    }
}
