package com.pingan.wanlitong.view;

import android.os.Handler;
import android.os.Message;

  class WheelScrollHandler extends Handler {
	WheelScrollHandler(WheelView wheelView) {
		super();
		this.wheel = wheelView;
	}

	final WheelView wheel;
	
    @Override
    public void handleMessage(Message msg) {
    	wheel.scroller.computeScrollOffset();
        int currY = wheel.scroller.getCurrY();
        // The scroller reports absolute Y, but doScroll takes the change since the last tick. So
        // lastScrollY must be updated on every message.
        int delta = wheel.lastScrollY - currY;
        wheel.lastScrollY = currY;
        if (delta != 0) {
        	wheel.doScroll(delta);
        }

        // scrolling is not finished when it comes to final Y
        // so, finish it manually 
        if (Math.abs(currY - wheel.scroller.getFinalY()) < 1) {
            wheel.scroller.getFinalY();
            wheel.scroller.forceFinished(true);
        }
        // The message re-posts itself until the scroller finishes. Then MESSAGE_SCROLL snaps to the
        // nearest item, and any other value ends scrolling.
        if (!wheel.scroller.isFinished()) {
        	wheel.animationHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == WheelView.MESSAGE_SCROLL) {
        	wheel.adjustToItem();
        } else {
        	wheel.finishScrolling();
        }
    }

}
