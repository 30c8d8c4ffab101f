/*
 * Receives a share's outcome and asks the activity for a share upgrade only when a share it
 * started succeeds while the activity is still open.
 */
package com.pingan.wanlitong.business.shake.activity;

import com.pingan.wanlitong.module.umshare.ShareCallback2;

class ShakeShareListener extends ShareCallback2 {
    final ShakeNewActivity activity;

    ShakeShareListener(ShakeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (!activity.isFinishing() && activity.shareStarted) {
            activity.requestShareUpgrade();
        }
        // The flag is reset on both outcomes, so a later callback triggers no second upgrade
        // unless a new share starts.
        activity.shareStarted = false;
    }

    @Override
    public void onFailure() {
        activity.shareStarted = false;
    }
}
