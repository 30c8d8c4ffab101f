/*
 * Timer tick that counts GameEngine's slowdownStep down and moves the wheel position by a share of
 * pendingOffset, stopping the timer when the count runs out.
 */
package com.pingan.wanlitong.business.laba.view;

import java.util.TimerTask;

/**
 * 定时任务
 */
class PointsCountdownTask extends TimerTask {
    final GameEngine engine;

    PointsCountdownTask(GameEngine engine) {
        this.engine = engine;
    }

	@Override
	public void run() {
		// Holds engine.lock so that no other holder of the lock can change the counters, position
		// or timer partway through a tick.
		synchronized (engine.lock) {
            this.engine.slowdownStep--;
            if (this.engine.slowdownStep == 12 && this.engine.stateListener != null) {
                // 剩余12步时提前通知
                this.engine.stateListener.onSpinEnd();
            }
            // At zero the timer is cancelled and cleared, then onSpinStart reports the stop.
            if (this.engine.slowdownStep <= 0) {
                this.engine.timer.cancel();
                this.engine.timer = null;
                if (this.engine.stateListener != null) {
                    this.engine.stateListener.onSpinStart();
                }
            } else {
                // Takes an integer share of what remains: pendingOffset -30 at slowdownStep 5
                // gives -6, so position moves by -6 and pendingOffset becomes -24. A positive
                // share instead stops the timer, the same as reaching zero.
                int step = this.engine.pendingOffset / this.engine.slowdownStep;
                if (step > 0) {
                    this.engine.timer.cancel();
                    this.engine.timer = null;
                    if (this.engine.stateListener != null) {
                        this.engine.stateListener.onSpinStart();
                    }
                } else {
                    this.engine.position += step;
                    this.engine.pendingOffset -= step;
                    this.engine.setPosition(this.engine.position);
                }
            }
		}
	}
}
