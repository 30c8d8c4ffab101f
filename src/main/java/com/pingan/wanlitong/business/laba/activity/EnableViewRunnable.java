/*
 * Posted work that re-enables the activity's goButton when run.
 */
package com.pingan.wanlitong.business.laba.activity;

class EnableViewRunnable implements Runnable {
    final LabaNewActivity activity;

    EnableViewRunnable(LabaNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.goButton.setEnabled(true);
    }
}
