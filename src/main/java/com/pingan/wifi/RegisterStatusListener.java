/*
 * Connection listener that moves each status change onto RegisterActivity's UI thread, where
 * RegisterStatusRunnable decides whether to show the auth dialog.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.home.RegisterActivity;

public final class RegisterStatusListener implements ConnectionListener {

    final RegisterActivity activity;

    public RegisterStatusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStatusChanged(int state) {
        this.activity.runOnUiThread(new RegisterStatusRunnable(this, state));
    }
}
