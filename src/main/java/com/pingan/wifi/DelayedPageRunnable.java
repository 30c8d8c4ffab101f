/*
 * Shows the free WiFi dialog of the host's activity, depending on a status captured at
 * construction.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.home.PingAnWifiActivity;

final class DelayedPageRunnable implements Runnable {

    final ActivityRunnableHost owner;

    private final int status;

    DelayedPageRunnable(ActivityRunnableHost page, int status) {
        this.owner = page;
        this.status = status;
    }

    @Override
    public final void run() {
        // Status 4 shows the dialog only while UpdateManager2.dialogShown is false, and status 3
        // shows it always. Any other value does nothing.
        if (status == 4 && !UpdateManager2.dialogShown) {
            PingAnWifiActivity.showFreeWifiDialog(owner.activity);
        } else if (status == 3) {
            PingAnWifiActivity.showFreeWifiDialog(owner.activity);
        }
    }
}
