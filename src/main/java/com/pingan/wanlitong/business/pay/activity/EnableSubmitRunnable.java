/*
 * Runnable that turns PayCashActivity's submit button back on; since it touches a view, it has to
 * run on the UI thread.
 */
package com.pingan.wanlitong.business.pay.activity;

import com.pingan.wanlitong.R;

class EnableSubmitRunnable implements Runnable {
    final PayCashActivity activity;

    EnableSubmitRunnable(PayCashActivity payCashActivity) {
        this.activity = payCashActivity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.submit).setEnabled(true);
    }
}
