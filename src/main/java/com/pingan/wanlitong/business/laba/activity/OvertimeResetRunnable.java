/*
 * Spin timeout handler that matches OvertimeRunnable but also clears pendingCustString. It flags
 * the result as displayed, supplies the overtime message and stops the wheel with spinByMode(0).
 */
package com.pingan.wanlitong.business.laba.activity;

import android.text.TextUtils;

import com.pingan.wanlitong.R;

class OvertimeResetRunnable implements Runnable {
    final LabaNewActivity activity;

    OvertimeResetRunnable(LabaNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Once initialized is false, meaning WheelStopListener has finished the spin, a late run
        // does nothing.
        if (this.activity.initialized) {
            this.activity.isDisplayingResult = true;
            this.activity.pendingCustString = "";
            // A message already queued is kept; the overtime text is used only when toastMessage
            // is null or empty.
            if (TextUtils.isEmpty(this.activity.toastMessage)) {
                this.activity.toastMessage = this.activity.getString(R.string.newlaba_overtime);
            }
            this.activity.prepareTimeoutResult();
            this.activity.spinByMode(0);
        }
    }
}
