/*
 * Opens this app's store page from the shake screen's rating prompt, after tracking the choice and
 * calling setCanShow(false).
 */
package com.pingan.wanlitong.business.shake.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.settings.AppPrefs;

class MarketClickListener implements View.OnClickListener {
    final ShakeNewActivity activity;

    MarketClickListener(ShakeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {

        EventTracker.trackCustomEvent(activity, TrackingEvent.SHAKE_COMMENT_GUIDE_LIKE);

        AppPrefs.getInstance().setCanShow(false);

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The market scheme combined with the running package name targets this app's own
            // listing.
            intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
            // If no app can handle the link, startActivity throws. The catch then skips finish and
            // the shake screen stays open.
            activity.finish();
        } catch (Exception e) {
        }
    }
}
