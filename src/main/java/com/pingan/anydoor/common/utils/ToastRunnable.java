package com.pingan.anydoor.common.utils;

import android.content.Context;

/**
 * Shows a toast when run on a handler's thread.
 *
 */
final class ToastRunnable implements Runnable {

    private String message;
    private Context appContext;

    ToastRunnable(Context appContext,String message) {
        this.appContext = appContext;
        this.message = message;
    }

    @Override
    public final void run() {
        // Goes through showToast, so blank messages show nothing and the duration is 3.
        CommonUtils.showToast(appContext, message, 3);
    }

}
