/*
 * Closes the dialog and runs the button's script. For any function other than dialog, it also
 * closes the web dialog and, unless the function is success, reports onCancel with the content.
 */
package com.fenbenor.core.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {

    final CashierDialog dialog;
    final String jsCode;
    final Activity activity;

    PositiveClickListener(CashierDialog dialog, String jsCode, Activity activity) {
        this.dialog = dialog;
        this.jsCode = jsCode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.d(this.getClass().getName(), "Comein Positive ");
        dialog.dismiss();
        dialog.executeJs(jsCode, activity);

        // Unlike handleCancel, the onCancel here is reported even when webDialog is null. Success
        // is left out because DismissListener reports it through onSuccess.
        if (!dialog.function.equals("dialog")) {
            if (dialog.webDialog != null) {
                dialog.webDialog.dismiss();
            }
            if (!dialog.function.equals("success")) {
                dialog.callback.onCancel(dialog.dialogInfo.content);
            }
        }
    }
}
