/*
 * Background wait that fires a page-load timeout unless a newer load has started since this check
 * was created.
 */
package com.pingan.core.manifest;

import com.pingan.core.manifest.log.Logger;

/**
 * 超时计时器
 *
 */
class TimeOutCheck implements Runnable  {
    final ManifestWebView webView;

    private final long timeoutFlag;

    private final Runnable timeoutTask;

    TimeOutCheck(ManifestWebView owner, long timeoutFlag,
                                Runnable timeoutTask) {
        this.webView = owner;
        this.timeoutFlag = timeoutFlag;
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                // wait(0) waits until notified, and a notify on this object ends the wait early;
                // either way the flag check below decides.
                wait(webView.mAppConfig.getLoadTimeout());
            }
        } catch (InterruptedException e) {
            Logger.error(ManifestWebView.TAG, e.toString());
        }
        // A changed flag means a later load replaced this one, so the stale timeout is dropped.
        if (webView.loadUrlTimeoutFlag == timeoutFlag) {
            webView.mHandler.post(timeoutTask);
        }
    }

}
