package com.pingan.wanlitong.business.register;

import android.app.Dialog;
import android.view.View;

/**
 * A tap on the captcha image loads a new one.
 */
class CaptchaImageClickListener implements View.OnClickListener {
    final Dialog dialog;

    CaptchaImageClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((CheckRegisterCodeActivity) dialog.getOwnerActivity()).loadImageCode();
    }
}
