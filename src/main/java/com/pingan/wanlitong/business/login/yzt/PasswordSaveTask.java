/*
 * Runnable that stores the given password on the bridge's activity as encryptedPassword and then
 * calls requestSystemTime on that activity, in that order.
 */
package com.pingan.wanlitong.business.login.yzt;

class PasswordSaveTask implements Runnable {
    final String password;
    final YZTLoginActivity.MyObject bridge;

    PasswordSaveTask(YZTLoginActivity.MyObject object, String p) {
        bridge = object;
        password = p;
    }

    @Override
    public void run() {
        bridge.activity.encryptedPassword = password;
        bridge.activity.requestSystemTime();
    }
}
