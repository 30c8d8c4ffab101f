/*
 * Releases the one-count latch that LoginWaitTask waits on at the first login state change. The
 * state value is ignored, and later calls have no further effect.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.LoginManager;

import java.util.concurrent.CountDownLatch;

final class LoginStateLatchCallback implements LoginManager.Callback {

    private final CountDownLatch latch;

    final LoginWaitTask task;

    LoginStateLatchCallback(LoginWaitTask task, CountDownLatch l) {
        this.task = task;
        this.latch = l;
    }

    @Override
    public final void onStateChange(int state) {
        latch.countDown();
    }
}
