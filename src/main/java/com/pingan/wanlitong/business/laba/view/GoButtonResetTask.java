/*
 * Runnable that sets the GoButton's background back to laba_go3 each time it runs.
 */
package com.pingan.wanlitong.business.laba.view;

import com.pingan.wanlitong.R;

class GoButtonResetTask implements Runnable {
    final GoButton button;

    GoButtonResetTask(GoButton button) {
        this.button = button;
    }

	@Override
	public void run() {
        this.button.setBackgroundResource(R.drawable.laba_go3);
	}
}
