/*
 * Runs the button's script, then closes the dialog and calls handleCancel.
 */
package com.fenbenor.core.dialog;

import android.app.Activity;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final CashierDialog dialog;
    final String jsCode;
    final Activity activity;

    NegativeClickListener(CashierDialog dialog, String jsCode, Activity activity) {
        this.dialog = dialog;
        this.jsCode = jsCode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.executeJs(jsCode, activity);
        //触发handleCancel方法
        dialog.dismiss();
        // Called explicitly because dismiss() does not invoke the dialog's OnCancelListener, so
        // CancelListener would not reach handleCancel on this path.
        dialog.handleCancel();
    }
}
