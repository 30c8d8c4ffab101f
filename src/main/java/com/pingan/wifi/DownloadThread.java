/*
 * Background thread running the update download; any exception becomes status -1, which the
 * handler shows as a failure.
 */
package com.pingan.wifi;

final class DownloadThread extends Thread {

    final UpdateManager2 manager;
    /**
     * Always true, so each run discards any earlier partial file.
     */
    private final boolean restart = true;

    DownloadThread(UpdateManager2 updateManager) {
        manager = updateManager;
    }

    @Override
    public final void run() {
        try {
            String versionAddress = manager.response.body.channelInfo.VersionAddress;
            manager.downloadFile(versionAddress, restart);
        } catch (Exception e) {
            manager.sendStatus(-1, null);
        }
    }
}
