/*
 * Feedback choice of the comment guide: tracks the event, turns off the guide's canShow flag,
 * opens FeedBackAndHelpActivity and finishes this activity.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.feedback.activity.FeedBackAndHelpActivity;
import com.pingan.wanlitong.business.settings.AppPrefs;

class FeedbackClickListener implements View.OnClickListener {
    final LabaNewActivity activity;

    FeedbackClickListener(LabaNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackCustomEvent(this.activity, TrackingEvent.PINRENPIN_COMMENT_GUIDE_FEEDBACK);
        // The flag is stored in the AppPrefs singleton, so it outlives this activity.
        AppPrefs.getInstance().setCanShow(false);
        Intent intent = new Intent();
        intent.setClass(this.activity, FeedBackAndHelpActivity.class);
        this.activity.startActivity(intent);
        // finish comes after startActivity, so going back from the feedback screen does not return
        // here.
        this.activity.finish();
    }
}
