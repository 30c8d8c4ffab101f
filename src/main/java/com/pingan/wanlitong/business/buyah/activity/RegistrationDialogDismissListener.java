/*
 * Click handler for a ButtonDialog button. It dismisses the dialog and then moves focus to the
 * field the dialog was about, if one was given.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

class RegistrationDialogDismissListener implements View.OnClickListener {
    final RegistrationFormActivity activity;
    final ButtonDialog dialog;
    final View focusView;

    RegistrationDialogDismissListener(RegistrationFormActivity activity, ButtonDialog dialog, View focusView) {
        this.activity = activity;
        this.dialog = dialog;
        this.focusView = focusView;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // When focusView is null, only the dialog is dismissed. Otherwise the view is made
        // focusable, including in touch mode, first, because requestFocus has no effect on a view
        // that is not focusable.
        if (focusView != null) {
            focusView.setFocusable(true);
            focusView.setFocusableInTouchMode(true);
            focusView.requestFocus();
        }
    }
}
