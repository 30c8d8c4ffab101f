/*
 * Logs the album tap, asks ImageCompressor to open the gallery with the value 644, then hides the
 * avatar popup.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.module.cropimage.util.ImageCompressor;

class PersonInfoAlbumClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    PersonInfoAlbumClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        EventTracker.trackCustomEvent(activity, TrackingEvent.PERSONAL_CENTER_DATA_PHOTO_ALBUM);
        ImageCompressor.openGallery(activity,
                644);
        // The popup is hidden after the picker has been launched, so it is already gone when the
        // user comes back from the gallery.
        activity.hideAvatarPopup();
    }
}
