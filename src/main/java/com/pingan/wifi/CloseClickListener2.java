/*
 * Closes the update dialog by cancelling it, which runs UpdateCancelListener to stop any download
 * and notify the callback.
 */
package com.pingan.wifi;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {

    final UpdateManager2 manager;

    CloseClickListener2(UpdateManager2 updateManager) {
        manager = updateManager;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View view) {
        manager.dialog.cancel();
    }
}
