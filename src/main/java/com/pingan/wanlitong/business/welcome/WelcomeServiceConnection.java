/*
 * Receives the PollingService binding made in bindPollingService and stores the service on the
 * activity. It then asks the service to load the welcome ad for the size string returned by
 * saveScreenSize.
 */
package com.pingan.wanlitong.business.welcome;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pingan.wanlitong.service.push.PollingService;

class WelcomeServiceConnection implements ServiceConnection {

    final WelcomeActivity activity;

    WelcomeServiceConnection(WelcomeActivity activity) {
        super();
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.content.ServiceConnection#onServiceConnected(android.content.
     * ComponentName, android.os.IBinder)
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast expects the binder to be PollingService's own binder class. saveScreenSize also
        // rewrites the "screen" preference on each connection and always returns "800x1280".
        activity.pollingService = ((PollingService.PollingServiceBinder) binder).getService();
        String screenSize = activity.saveScreenSize();
        activity.pollingService.loadWelcomeAd(screenSize);
    }

    /*
     * (non-Javadoc)
     * @see
     * android.content.ServiceConnection#onServiceDisconnected(android.content.
     * ComponentName)
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
