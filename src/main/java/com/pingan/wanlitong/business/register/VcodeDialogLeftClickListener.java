package com.pingan.wanlitong.business.register;

import android.app.Dialog;
import android.view.View;

/**
 * Left button of the captcha dialog: closes it.
 */
class VcodeDialogLeftClickListener implements View.OnClickListener {
    final Dialog dialog;

    VcodeDialogLeftClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
