/*
 * Delayed task posted by PayClickListener that enables the pay button again once the delay has
 * passed.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;

class ReenableRunnable implements Runnable {
    final PayClickListener listener;
    final View view;

    ReenableRunnable(PayClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setEnabled(true);
    }
}
