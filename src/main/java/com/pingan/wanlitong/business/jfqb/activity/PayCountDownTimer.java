/*
 * Countdown for the pay screen: while it runs, each tick shows the same status texts, and when it
 * ends it hides loading and moves on to the deal result screen.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.pingan.wanlitong.business.jfqb.pay.PayState;

class PayCountDownTimer extends CountDownTimer {
    final PayActivity activity;

    PayCountDownTimer(PayActivity activity, long interval, long step) {
        super(interval, step);
        this.activity = activity;
    }

    /**
     * Every tick rewrites the same texts.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.tvStatus.setText("积分钱包验证通过");
        this.activity.tvCountDown.setVisibility(View.VISIBLE);
        this.activity.tvCountDown.setText("系统正在扣分中");
    }

    @Override
    public void onFinish() {
        Intent intent;
        this.activity.hideLoading();
        intent = new Intent(this.activity, DealResultActiviy.class);
        // orderFlag carries whether PayState still marks a payment as in progress.
        intent.putExtra("orderFlag", PayState.INSTANCE.isPayInProgress());
        this.activity.startActivity(intent);
        // Finishing removes the pay screen, so pressing back does not return to it.
        this.activity.finish();
    }
}
