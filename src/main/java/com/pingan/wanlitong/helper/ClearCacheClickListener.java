/*
 * Starts the cache clear once the user confirms. It shows a spinner dialog and then runs
 * ClearCacheTask, which reads this listener's activity and path and dismisses the dialog when it
 * is done.
 */
package com.pingan.wanlitong.helper;

import android.app.ProgressDialog;
import android.view.View;

import com.pingan.common.base.AbsBaseActivity;

final class ClearCacheClickListener implements View.OnClickListener {

    final AbsBaseActivity activity;
    final String path;

    ClearCacheClickListener(final AbsBaseActivity activity, final String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        ProgressDialog mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(false);
        // The dialog cannot be cancelled, so it stays up until the task's result step dismisses
        // it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在清理...");
        mProgressDialog.show();
        ClearCacheTask mClearCache = new ClearCacheTask(this, mProgressDialog);
        mClearCache.execute();
    }
}
