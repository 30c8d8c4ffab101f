/*
 * Sends the user from the shake screen to the feedback and help screen after tracking the choice
 * and calling setCanShow(false).
 */
package com.pingan.wanlitong.business.shake.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.feedback.activity.FeedBackAndHelpActivity;
import com.pingan.wanlitong.business.settings.AppPrefs;

class FeedbackClickListener implements View.OnClickListener {
    final ShakeNewActivity activity;

    FeedbackClickListener(ShakeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        EventTracker.trackCustomEvent(activity, TrackingEvent.SHAKE_COMMENT_GUIDE_FEEDBACK);
        // The flag is written before startActivity and finish, so it is stored whichever screen
        // comes next.
        AppPrefs.getInstance().setCanShow(false);

        Intent feedBackIntent = new Intent();
        feedBackIntent.setClass(activity, FeedBackAndHelpActivity.class);

        activity.startActivity(feedBackIntent);
        // The shake activity is finished, so pressing back on the feedback screen does not return
        // to it.
        activity.finish();
    }
}
