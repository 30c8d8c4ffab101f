/*
 * Handles the result of sending an SMS verification code for LoginDialog and tracks success or
 * failure. On failure it undoes the countdown so that a code can be requested again.
 */
package com.pingan.wifi;

import cn.braretro.net.IBasicAsyncTask;

import com.pingan.pinganwifi.LocalData;

final class SmsCodeSendCallback implements IBasicAsyncTask {

    final LoginDialog page;

    SmsCodeSendCallback(LoginDialog p) {
        this.page = p;
    }

    @Override
    public final void callback(Object result) {
        if (result == null) {
            page.activity.toast("验证码发送失败，请检查您的网络设置");
            AppUtils.trackEvent(this.page.activity, "流程追踪", "11短信验证码发送失败", "没有网络");
            // The saved send time is set to 0 and the pending countdown is removed before the
            // button is reset. The same steps repeat for a server-side failure below.
            LocalData.Factory.create().saveSendMessageCodeTime(page.activity, 0);
            page.handler.removeCallbacks(page.countdownTask);
            page.resetVerificationCodeButton();
        } else {
            final SmsCodeResult smsResult = (SmsCodeResult) result;
            if (smsResult.success) {
                AppUtils.trackEvent(this.page.activity, "流程追踪", "11短信验证码发送成功", null);
            } else {
                AppUtils.trackEvent(this.page.activity, "流程追踪", "11短信验证码发送失败", smsResult.msg);
                LocalData.Factory.create().saveSendMessageCodeTime(page.activity, 0);
                page.handler.removeCallbacks(page.countdownTask);
                page.resetVerificationCodeButton();
            }
            // The server's msg is toasted for success and failure alike.
            page.activity.toast(smsResult.msg);
        }
    }
}
