/*
 * Runs on every cancel of the update dialog: flags any running download to stop and passes
 * forceUpdate to the dismiss callback, if one is set.
 */
package com.pingan.wifi;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnCancelListener {

    final UpdateManager2 manager;

    UpdateCancelListener(UpdateManager2 updateManager) {
        manager = updateManager;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        manager.cancelled = true;
        if (manager.callback != null) {
            manager.callback.onDismissed(manager.forceUpdate);
        }
    }
}
