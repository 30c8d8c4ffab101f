/*
 * Posted work that enables or disables the activity's betsInput field, according to the flag given
 * at construction.
 */
package com.pingan.wanlitong.business.laba.activity;

class SetButtonEnabledRunnable implements Runnable {
    final LabaNewActivity activity;
    final boolean enabled;

    SetButtonEnabledRunnable(LabaNewActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        this.activity.betsInput.setEnabled(this.enabled);
    }
}
