/*
 * Starts the wrapped task on a new thread, so a blocking timeout wait never runs on the posting
 * thread.
 */
package com.pingan.core.manifest;

/**
 * 在新线程中执行超时检查任务
 *
 */
class  TimeOutPoster  implements Runnable  {
    final ManifestWebView webView;

    private final Runnable task;

    TimeOutPoster(ManifestWebView owner, Runnable task) {
        this.webView = owner;
        this.task = task;
    }

    @Override
    public void run() {
        new Thread(task).start();
    }
}
