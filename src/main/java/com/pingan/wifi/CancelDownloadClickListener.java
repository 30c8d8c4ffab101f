/*
 * Download-cancel button handler: setting cancelled stops UpdateManager2's download loop, and
 * cancelling the dialog then runs UpdateCancelListener.
 */
package com.pingan.wifi;

import android.view.View;

final class CancelDownloadClickListener implements View.OnClickListener {

    final UpdateManager2 manager;

    CancelDownloadClickListener(UpdateManager2 updateManager) {
        manager = updateManager;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View view) {
        manager.cancelled = true;
        manager.dialog.cancel();
    }
}
