/*
 * Handles the later button of the rating prompt. It tracks the event, stores the current time
 * through setDialogShowTime and leaves through the back action.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.settings.AppPrefs;

class NextTimeClickListener implements View.OnClickListener {
    final ShakeNewActivity activity;

    NextTimeClickListener(ShakeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        EventTracker.trackCustomEvent(activity, TrackingEvent.SHAKE_COMMENT_GUIDE_NEXT_TIME);
        AppPrefs.getInstance().setDialogShowTime(System.currentTimeMillis());
        // Calling onBackPressed instead of finish means any back handling in the activity also
        // runs.
        activity.onBackPressed();
    }
}
