/*
 * Waits in the background for LoginManager to report a state change. Then, on the UI thread, it
 * either passes the UserData's session id and secret key to the WiFi controller and connects, or
 * calls startAnyDoorLogin. A LoginStateLatchCallback links LoginManager's callbacks to the wait.
 */
package com.pingan.wifi;

import android.os.AsyncTask;

import com.pingan.pinganwifi.LoginManager;
import com.pingan.pinganwifi.UserData;
import com.pingan.pinganwifi.home.PingAnWifiActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class LoginWaitTask extends AsyncTask {

    final PingAnWifiActivity activity;

    private final UserData userData;

    private final boolean fetchCards;

    public LoginWaitTask(PingAnWifiActivity activity, UserData userData) {
        this.activity = activity;
        this.userData = userData;
        this.fetchCards = false;
    }

    private Boolean waitForLogin() {
        final CountDownLatch latch = new CountDownLatch(1);
        final LoginManager.Callback listener = new LoginStateLatchCallback(this, latch);

        LoginManager.getInstance().addCallback(listener);

        // The flag stays false when the wait is interrupted, so an interrupt is logged the same
        // way as a timeout.
        boolean await = false;
        try {
            await = latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // ignore
        }

        // The listener is removed whether the latch fired or the wait timed out.
        LoginManager.getInstance().removeCallback(listener);
        Logger2.info(new StringBuilder("connect wait login timeout ").append(!await).toString());

        // The outcome depends only on the state read after waiting, not on whether the wait timed
        // out. Any state other than -1 counts as logged in.
        if (LoginManager.getInstance().getState() != -1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return this.waitForLogin();
    }

    @Override
    protected final void onPostExecute(Object o) {
        Boolean isLogin = (Boolean) o;
        Logger2.info("connect wait onPostExecute " + isLogin);
        if (isLogin) {
            // The keys come from the UserData given at construction, not from LoginManager.
            PingAnWifiActivity.getWifiController(this.activity).setJsessionId(this.userData.jsessionid);
            PingAnWifiActivity.getWifiController(this.activity).setSecurityKey(this.userData.secretKey);
            if (this.fetchCards) {
                PingAnWifiActivity.getWifiController(this.activity);
                SessionManager.isDebugMode();
            } else {
                PingAnWifiActivity.getWifiController(this.activity).connectAnySsid();
            }
        } else {
            PingAnWifiActivity.startAnyDoorLogin();
        }
    }
}
