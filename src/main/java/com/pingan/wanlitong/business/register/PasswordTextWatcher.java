/*
 * Text watcher that enables or disables the submit button on the registration screen after every
 * edit of the password field; the other two callbacks do nothing.
 */
package com.pingan.wanlitong.business.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Submit is enabled only while a password is typed.
 */
class PasswordTextWatcher implements TextWatcher {
    final SubmitRegisterActivity activity;

    PasswordTextWatcher(SubmitRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means spaces alone count as empty: "  " trims to length 0 and disables the
        // button, while " a" enables it.
        activity.findViewById(com.pingan.wanlitong.R.id.btn_submit_register).setEnabled(s.toString().trim().length() > 0);
    }
}
