/*
 * Click handler for the forget-password link. It shows a two-button confirm dialog on the owning
 * input activity; the cancel button has no listener, and the confirm button is handed to
 * ReloginClickListener.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.view.View;

class ForgetPwdClickListener implements View.OnClickListener {
    final BaseGesturePwdInputActivity activity;

    ForgetPwdClickListener(BaseGesturePwdInputActivity inputActivity) {
        activity = inputActivity;
    }

    @Override
    public void onClick(View v) {
        String msg = "忘记手势密码要重新登录";
        String cancelMsg = "取消";
        String affirmMsg = "重新登录";
        activity.dialogTools.showTwoButtonDialogWithListeners(msg, activity, cancelMsg, affirmMsg,
                null, new ReloginClickListener(this));
    }
}
