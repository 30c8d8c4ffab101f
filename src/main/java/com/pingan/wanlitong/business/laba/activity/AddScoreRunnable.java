/*
 * Posted work that adds delta to the activity's spinCount, shows the new total in winScoreView and
 * sets lotteryPoint to -1; for example, 100 plus 50 displays 150.
 */
package com.pingan.wanlitong.business.laba.activity;

class AddScoreRunnable implements Runnable {
    final LabaNewActivity activity;
    final int delta;

    AddScoreRunnable(LabaNewActivity activity, int delta) {
        this.activity = activity;
        this.delta = delta;
    }

    @Override
    public void run() {
        this.activity.spinCount += this.delta;
        this.activity.winScoreView.setScore(this.activity.spinCount);
        this.activity.lotteryPoint = -1;
    }
}
