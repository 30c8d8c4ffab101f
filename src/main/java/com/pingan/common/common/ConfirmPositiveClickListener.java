/*
 * Wraps the left button of DialogTools' two-button dialog: a click dismisses whichever dialog
 * DialogTools.confirmDialog holds at that moment, then passes the view on to the wrapped listener
 * if it is not null.
 */
package com.pingan.common.common;

import android.view.View;

class ConfirmPositiveClickListener implements View.OnClickListener {
    final DialogTools dialogTools;
    final View.OnClickListener listener;

    ConfirmPositiveClickListener(DialogTools dialogTools, View.OnClickListener listener) {
        this.dialogTools = dialogTools;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialogTools.confirmDialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
