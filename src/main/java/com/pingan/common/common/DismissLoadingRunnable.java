/*
 * Runs on the main looper after DialogTools.dismissLoading posts it: it hides the AbsBaseActivity
 * overlay of the owner, if any, and dismisses the DialogTools loading dialog if one was created,
 * covering both ways of showing loading.
 */
package com.pingan.common.common;

import com.pingan.common.base.AbsBaseActivity;

class DismissLoadingRunnable implements Runnable {
    final DialogTools dialogTools;

    DismissLoadingRunnable(DialogTools dialogTools) {
        this.dialogTools = dialogTools;
    }

    @Override
    public void run() {
        if (dialogTools.activity instanceof AbsBaseActivity) {
            ((AbsBaseActivity) dialogTools.activity).dismissLoadingPopupWindow();
        }
        if (dialogTools.loadingDialog != null) {
            dialogTools.loadingDialog.dismiss();
        }
    }
}
