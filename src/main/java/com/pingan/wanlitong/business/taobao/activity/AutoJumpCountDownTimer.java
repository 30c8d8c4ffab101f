/*
 * Counts down on the activity's rebate dialog, rewriting its count_down_text view on each tick and
 * dismissing the dialog through the activity when time runs out.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.pingan.wanlitong.R;

class AutoJumpCountDownTimer extends CountDownTimer {
    final TaobaoWebViewActivity activity;

    AutoJumpCountDownTimer(TaobaoWebViewActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish() {
        activity.dismissRebateDialog();
    }

    /**
     * Integer division drops the remainder, so 2999 ms left shows as 2 seconds.
     */
    public void onTick(long millisUntilFinished) {
        ((TextView) activity.rebateDialog.findViewById(R.id.count_down_text)).setText("自动跳转倒计时" + millisUntilFinished / 1000L + "秒");
    }
}
