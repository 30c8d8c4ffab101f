/*
 * Forwards a cancel of the CashierDialog, such as one from the back key, to its handleCancel.
 */
package com.fenbenor.core.dialog;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    final CashierDialog dialog;

    CancelListener(CashierDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.handleCancel();
    }
}
