/*
 * Timer tick for a GameEngine wheel, run under engine.lock. Until the engine is idle it speeds the
 * position up; once idle it counts speed down toward a stop.
 */
package com.pingan.wanlitong.business.laba.view;

import java.util.TimerTask;

/**
 * 定时任务
 */
class SpinTickTask extends TimerTask {
    final GameEngine engine;

    SpinTickTask(GameEngine engine) {
        this.engine = engine;
    }

	@Override
	public void run() {
		synchronized (engine.lock) {
			if (engine.idle) {
				this.engine.speed--;
                if (this.engine.speed == 12 && this.engine.stateListener != null) {
					// 剩余12步时提前通知
                    this.engine.stateListener.onSpinEnd();
                }
				// At zero the timer is cancelled and cleared, and onSpinStart reports the stop.
				if (this.engine.speed <= 0) {
					this.engine.timer.cancel();
					this.engine.timer = null;
                    if (this.engine.stateListener != null) {
                        this.engine.stateListener.onSpinStart();
                    }
				} else {
					// At speed 1 the whole targetOffset is taken; otherwise the step is twice its
					// share, so targetOffset -40 at speed 4 gives -20. The result is then raised
					// to at least stepSize, and a positive step ends the spin, the same as speed
					// reaching zero.
					int step = (this.engine.speed == 1) ? this.engine.targetOffset
							: 2 * engine.targetOffset / this.engine.speed;
					if (step < GameEngine.stepSize)
						step = GameEngine.stepSize;
					if (step > 0) {
						this.engine.timer.cancel();
						this.engine.timer = null;
                        if (this.engine.stateListener != null) {
                            this.engine.stateListener.onSpinStart();
                        }
					} else {
						this.engine.position += step;
						this.engine.targetOffset -= step;
						this.engine.setPosition(this.engine.position);
					}
				}
			} else {
                // Each tick adds a twentieth of startOffset to offset, with its size capped at
                // that of endOffset, and moves position by offset*20/1000; an offset of 500 adds
                // 10.
                this.engine.offset += GameEngine.startOffset / 20;
                if (Math.abs(this.engine.offset) > Math.abs(GameEngine.endOffset))
                    engine.offset = GameEngine.endOffset;
                this.engine.position += this.engine.offset * 20 / 1000;
				this.engine.setPosition(this.engine.position);
			}
		}
	}
}
