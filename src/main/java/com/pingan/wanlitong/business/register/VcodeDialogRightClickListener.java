package com.pingan.wanlitong.business.register;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * Right button of the captcha dialog: sends a new SMS code with the typed image code; an empty
 * code sends nothing.
 */
class VcodeDialogRightClickListener implements View.OnClickListener {
    final Dialog dialog;
    final EditText codeInput;

    VcodeDialogRightClickListener(Dialog dialog, EditText codeInput) {
        this.dialog = dialog;
        this.codeInput = codeInput;
    }

    @Override
    public void onClick(View v) {
        String code = codeInput.getText().toString().trim();
        if (!TextUtils.isEmpty(code)) {
            ((CheckRegisterCodeActivity) dialog.getOwnerActivity()).sendSmsCode(code);
        }
    }
}
