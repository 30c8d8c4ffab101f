package com.pingan.anydoor.hybrid.view;

import java.util.TimerTask;

/**
 * The low-build loading view's clock: each run adds the 41 ms period to its elapsed time, which
 * starts over after the 1500 ms turn, and redraws the view.
 */
final class UpdateDegreeTimerTask extends TimerTask {

	private final LoadingViewForLowBuild view;

	UpdateDegreeTimerTask(LoadingViewForLowBuild view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.elapsedTime = (view.elapsedTime + 41) % 1500;
		view.postInvalidate();
	}
}
