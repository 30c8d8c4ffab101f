/*
 * Runs on the UI thread for one status. Status 3 always shows RegisterActivity's auth dialog,
 * status 4 shows it only while UpdateManager2.dialogShown is false, and any other status does
 * nothing.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.home.RegisterActivity;

final class RegisterStatusRunnable implements Runnable {

    final RegisterStatusListener owner;

    private final int status;

    RegisterStatusRunnable(RegisterStatusListener owner, int status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public final void run() {
        if (status == 4 && !UpdateManager2.dialogShown) {
            RegisterActivity.showAuthDialog(this.owner.activity);
        } else if(status == 3) {
            RegisterActivity.showAuthDialog(this.owner.activity);
        }
    }
}
