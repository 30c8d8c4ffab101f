/*
 * Passes GameEngine callbacks on to WheelView.secondListener. onSpinStart, which the tick tasks
 * fire when they stop, becomes onWheelFinished; onSpinEnd, fired with 12 steps left, becomes
 * onWheelSettled. Nothing is called when no listener is set.
 */
package com.pingan.wanlitong.business.laba.view;

class WheelEngineSecondListener implements GameEngine.OnWheelStateChangedListener {
    final WheelView wheelView;

    WheelEngineSecondListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

	@Override
	public void onSpinStart() {
        if (this.wheelView.secondListener != null) {
            this.wheelView.secondListener.onWheelFinished();
        }
	}

    @Override
	public void onSpinEnd() {
        if (this.wheelView.secondListener != null) {
            this.wheelView.secondListener.onWheelSettled();
        }
	}
}
