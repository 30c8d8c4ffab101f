/*
 * Delayed half of the wait command: it hides the loading view that DelayedLoadingTask showed, then
 * runs the stored script text through the bridge on the same activity.
 */
package com.fenbenor.core;

import com.jallelia.sdk.common.widget.PALoading;

class LoadingDismissTask implements Runnable {
    final DelayedLoadingTask parent;
    final PALoading loading;
    final String message;

    LoadingDismissTask(final DelayedLoadingTask parentTask, final PALoading loadingView, final String msg) {
        this.parent = parentTask;
        this.loading = loadingView;
        this.message = msg;
    }

    @Override
    public void run() {
        // Hides the view before running the script, so the script runs with the loading view
        // already closed.
        this.loading.dismiss();
        this.parent.plugin.executeJs(this.message, this.parent.activity);
    }
}
