/*
 * Hides the activity's toastText, reaching the activity through the ShowMessageRunnable that
 * posted this 2000 ms earlier.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.view.View;

class HideMessageRunnable implements Runnable {
    final ShowMessageRunnable parent;

    HideMessageRunnable(ShowMessageRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void run() {
        this.parent.activity.toastText.setVisibility(View.GONE);
    }
}
