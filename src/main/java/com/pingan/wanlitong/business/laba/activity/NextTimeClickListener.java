/*
 * "Next time" choice of the comment guide: tracks the event, stores the current time in AppPrefs
 * as the dialog show time and finishes the activity. Unlike the other two choices it leaves the
 * canShow flag unchanged.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.settings.AppPrefs;

class NextTimeClickListener implements View.OnClickListener {
    final LabaNewActivity activity;

    NextTimeClickListener(LabaNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackCustomEvent(this.activity, TrackingEvent.PINRENPIN_COMMENT_GUIDE_NEXT_TIME);
        AppPrefs.getInstance().setDialogShowTime(System.currentTimeMillis());
        this.activity.finish();
    }
}
