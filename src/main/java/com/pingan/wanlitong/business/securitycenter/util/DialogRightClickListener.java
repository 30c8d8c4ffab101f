/*
 * Click handler for a ButtonDialog's right button: it dismisses the dialog and then, if a listener
 * was given, passes the click on to it.
 */
package com.pingan.wanlitong.business.securitycenter.util;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

final class DialogRightClickListener implements View.OnClickListener {
    final ButtonDialog dialog;
    final View.OnClickListener listener;

    DialogRightClickListener(ButtonDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // A null listener leaves the button as a plain close action.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
