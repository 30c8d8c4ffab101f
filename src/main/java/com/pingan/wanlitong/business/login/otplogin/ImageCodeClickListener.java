/*
 * Reloads the image code when the picture is tapped, but only while the progress bar is hidden, so
 * no second load starts while one is pending.
 */
package com.pingan.wanlitong.business.login.otplogin;

import android.view.View;

class ImageCodeClickListener implements View.OnClickListener {
    final OTPLoginNewActivity activity;

    ImageCodeClickListener(OTPLoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if( activity.progressBar != null && activity.progressBar.getVisibility() == View.GONE) {
            activity.loadImageCode();
        }
    }
}
