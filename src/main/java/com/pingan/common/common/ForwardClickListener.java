/*
 * Passes a click to the wrapped listener when it is not null, without dismissing any dialog.
 * DialogTools uses it for the three-button dialog's right button, so that listener decides whether
 * the dialog closes.
 */
package com.pingan.common.common;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final DialogTools dialogTools;
    final View.OnClickListener listener;

    ForwardClickListener(DialogTools dialogTools, View.OnClickListener listener) {
        this.dialogTools = dialogTools;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }

    }
}
