/*
 * Update-button handler: flips the dialog to its progress page and starts a fresh DownloadThread
 * on every tap, which is also how a retry after a failed download runs.
 */
package com.pingan.wifi;

import android.view.View;

final class ForceUpdateClickListener implements View.OnClickListener {

    final UpdateManager2 manager;

    ForceUpdateClickListener(UpdateManager2 updateManager) {
        manager = updateManager;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View view) {
        manager.viewFlipper.setDisplayedChild(1);
        manager.progressBar.setVisibility(View.VISIBLE);
        manager.downloadThread = new DownloadThread(manager);
        manager.downloadThread.start();
    }
}
