package com.pingan.wanlitong.business.jfqb.activity;

import android.content.Intent;
import android.os.CountDownTimer;

import com.pingan.common.tools.Logger2;

/**
 * Waits for the deal result, then sends the user to the success, failed or still-paying screen.
 */
class DealResultCountDownTimer extends CountDownTimer {
    final DealResultActiviy activity;

    DealResultCountDownTimer(DealResultActiviy activity, long interval, long step) {
        super(interval, step);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.updateCountDown(millisUntilFinished);
        // Whole seconds left, truncated: 20,999 ms gives 20, and 20 % 3 == 2 sends a request.
        long timeLeft = millisUntilFinished / 1000;
        Logger2.error("timeLeft: " + timeLeft);
        if (activity.dealResult == null) {
            // poll the deal result every third second until it arrives
            if (timeLeft % 3 == 2) {
                Logger2.error("requestDealResult");
                activity.requestDealResult();
            }
        } else if (timeLeft <= 18) {
            if (openKnownResult()) {
                activity.hideLoading();
                activity.finish();
            }
        }
    }

    /**
     * Reached when the countdown runs out, so the user lands on the success or failed screen
     * if that result is known, else on the still-paying screen.
     */
    @Override
    public void onFinish() {
        activity.hideLoading();
        Logger2.error("onFinish");
        if (!openKnownResult()) {
            activity.startActivity(new Intent(activity, PayResultPayingActivity.class));
        }
        activity.finish();
    }

    /**
     * Opens the success or failed screen if the stored deal result is one of those.
     *
     * @return true if a screen was opened, false if there is no result yet or it is neither
     */
    private boolean openKnownResult() {
        String orderResult = activity.dealResult == null ? null : activity.dealResult.getOrderPayResult();
        if ("success".equals(orderResult)) {
            activity.startActivity(new Intent(activity, PayResultSuccessActivity.class));
            return true;
        } else if ("failed".equals(orderResult)) {
            Intent resultIntent = new Intent(activity, PayResultFailedActivity.class);
            resultIntent.putExtra("message", activity.dealResult.getMessage());
            activity.startActivity(resultIntent);
            return true;
        }
        return false;
    }
}
