/*
 * "Like" choice of the comment guide: tracks the event, turns off the guide's canShow flag and
 * sends a VIEW intent with a market-scheme details URI built from this app's package name.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.settings.AppPrefs;

class MarketRateClickListener implements View.OnClickListener {
    final LabaNewActivity activity;

    MarketRateClickListener(LabaNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackCustomEvent(this.activity, TrackingEvent.PINRENPIN_COMMENT_GUIDE_LIKE);
        // The flag is saved before the intent is tried, so it holds even if the store page cannot
        // be opened.
        AppPrefs.getInstance().setCanShow(false);
        // If startActivity throws, for example because no app handles the URI, the exception is
        // caught and the tap just ends; this choice never finishes the activity.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + this.activity.getPackageName()));
            this.activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
