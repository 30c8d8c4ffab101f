/*
 * Validates the login form on submit and starts the encrypted login chain. Empty trimmed user
 * name, password or captcha, checked in that order, show a message dialog naming the first missing
 * one and send nothing.
 */
package com.pingan.wanlitong.business.login.yzt;

import android.text.TextUtils;
import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final YZTLoginActivity owner;
    SubmitClickListener(final YZTLoginActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(final View v) {
        this.owner.hideKeyboard(v);
        if (TextUtils.isEmpty(this.owner.nameInput.getText().toString().trim())) {
            this.owner.dialogTools.showMessageDialog("请输入一账通用户名！", this.owner, false);

        } else if (TextUtils.isEmpty(this.owner.pwdInput.getText().toString().trim())) {

            this.owner.dialogTools.showMessageDialog("请输入一账通密码！", this.owner, false);
        } else if (TextUtils.isEmpty(this.owner.codeInput.getText().toString().trim())) {
            this.owner.dialogTools.showMessageDialog("请输入图中验证码！", this.owner, false);

        } else {
            // 由 WebView 中的 JS 加密密码
            this.owner.loadRsaPage(this.owner.pwdInput.getText().toString().trim());
            // Submit stays disabled until a response, failure or timeout handler in the activity
            // re-enables it, blocking a second chain.
            this.owner.submitButton.setEnabled(false);
        }
    }

}
