/*
 * Receives the bound PollingService, stores it on WelcomeActivityNew, and asks it to load the
 * welcome ad for the size that saveScreenSize returns.
 */
package com.pingan.wanlitong.business.welcome;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pingan.wanlitong.service.push.PollingService;

/**
 * WelcomeActivityNew's connection to PollingService: once bound, the service loads the welcome ad
 * for this screen's size.
 */
class PollingServiceConnection implements ServiceConnection {

    final WelcomeActivityNew activity;

    PollingServiceConnection(WelcomeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast needs the binder to be a PollingService.PollingServiceBinder, as in a
        // same-process binding; any other binder throws ClassCastException.
        activity.pollingService = ((PollingService.PollingServiceBinder) binder).getService();
        activity.pollingService.loadWelcomeAd(activity.saveScreenSize());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
