/*
 * Runnable that hides the given activity's progress bar when run, so the call can be posted to a
 * Handler or View.
 */
package com.pingan.wifi;

import cn.braretro.base.BasicActivity;

public final class HideProgressRunnable implements Runnable {
    final BasicActivity activity;

    public HideProgressRunnable(BasicActivity basicActivity) {
        activity = basicActivity;
    }

    @Override
    public final void run() {
        activity.hiddenProgressBar();
    }
}
