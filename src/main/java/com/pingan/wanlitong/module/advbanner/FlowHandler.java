package com.pingan.wanlitong.module.advbanner;

import android.os.Handler;
import android.os.Message;

/**
 * the timer handler
 */
class FlowHandler extends Handler {
	/**
	 * the parent viewflow
	 */
	final ViewFlow flow;
	
	/**
	 * create a new handler
	 * @param flow the parent viewflow
	 */
	FlowHandler(ViewFlow flow) {
		this.flow = flow;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Each tick moves one screen on and wraps to 0 after the last child.
		flow.snapToScreen((flow.currentScreen + 1)
				% flow.getChildCount());

		// Reschedules only while the flow still holds a timer handler, so clearing that field ends
		// the loop.
		if(flow.timerHandler != null) {
			sendMessageDelayed(
					flow.timerHandler.obtainMessage(0),
					flow.timeSpan);
		}
	}

}
