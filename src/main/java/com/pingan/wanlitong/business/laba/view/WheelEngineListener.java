/*
 * Passes GameEngine callbacks on to WheelView.firstListener. onSpinStart, which the tick tasks
 * fire when they stop, becomes onWheelFinished; onSpinEnd, fired with 12 steps left, becomes
 * onWheelSettled.
 */
package com.pingan.wanlitong.business.laba.view;

class WheelEngineListener implements GameEngine.OnWheelStateChangedListener {
    final WheelView wheelView;

    WheelEngineListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

	@Override
	public void onSpinStart() {
        if (this.wheelView.firstListener != null) {
            this.wheelView.firstListener.onWheelFinished();
        }
	}

    @Override
	public void onSpinEnd() {
        if (this.wheelView.firstListener != null) {
            this.wheelView.firstListener.onWheelSettled();
        }
	}
}
