/*
 * Handles an uncaught exception by logging it under the activity's TAG and then calling exitApp,
 * which kills the process.
 */
package com.pingan.common.base;

import android.util.Log;

class CrashHandler implements Thread.UncaughtExceptionHandler {
    final AbsBaseActivity activity;

    CrashHandler(AbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(activity.TAG, "", ex);
        activity.exitApp();
    }
}
