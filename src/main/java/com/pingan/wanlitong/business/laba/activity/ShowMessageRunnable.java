/*
 * Shows toastMessage in toastText and posts a HideMessageRunnable that hides it 2000 ms later.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.text.TextUtils;
import android.view.View;

class ShowMessageRunnable implements Runnable {
    final LabaNewActivity activity;

    ShowMessageRunnable(LabaNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null or empty message shows nothing and posts no hide; toastMessage itself is never
        // cleared here.
        if (!TextUtils.isEmpty(this.activity.toastMessage)) {
            this.activity.toastText.setText(this.activity.toastMessage);
            this.activity.toastText.setVisibility(View.VISIBLE);
            this.activity.toastText.postDelayed(new HideMessageRunnable(this), 2000);
        }
    }
}
