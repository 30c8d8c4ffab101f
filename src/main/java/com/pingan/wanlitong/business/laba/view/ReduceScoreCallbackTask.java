/*
 * Runnable that tells the ReduceScoreButton's listener to reduce the score.
 */
package com.pingan.wanlitong.business.laba.view;

class ReduceScoreCallbackTask implements Runnable {
    final ReduceScoreButton.ReduceScoreListener listener;

    ReduceScoreCallbackTask(ReduceScoreButton.ReduceScoreListener listener) {
        this.listener = listener;
	}

	@Override
	public void run() {
        // The listener is looked up when the task runs, so a listener cleared after the task was
        // created is skipped.
        if (listener.button.listener != null) {
            listener.button.listener.onReduceScore();
        }
	}
}
