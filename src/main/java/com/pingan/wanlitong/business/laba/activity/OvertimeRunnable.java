/*
 * Spin timeout handler. If a spin is still running, it flags the result as displayed, sets the
 * overtime message when none is queued, prepares the timeout result and stops the wheel in mode 0.
 * It leaves pendingCustString as it is.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.text.TextUtils;

import com.pingan.wanlitong.R;

class OvertimeRunnable implements Runnable {
    final LabaNewActivity activity;

    OvertimeRunnable(LabaNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finished spin has initialized false, so a late run changes nothing.
        if (this.activity.initialized) {
            this.activity.isDisplayingResult = true;
            if (TextUtils.isEmpty(this.activity.toastMessage)) {
                this.activity.toastMessage = this.activity.getString(R.string.newlaba_overtime);
            }
            this.activity.prepareTimeoutResult();
            this.activity.spinByMode(0);
        }
    }
}
