/*
 * Polls MyScrollView's scroll position every 5 ms while it keeps changing, and reports every read
 * to the scroll listener. Polling stops once two reads match; that last read is still reported.
 */
package com.pingan.wanlitong.view;

import android.os.Handler;
import android.os.Message;

class ScrollViewHandler extends Handler {

	final MyScrollView owner;

	ScrollViewHandler(MyScrollView myscrollview) {
		owner = myscrollview;
	}

	public void handleMessage(Message message) {
		int i = owner.getScrollY();
		if (owner.lastScrollY != i) {
			owner.lastScrollY = i;
			owner.scrollHandler.sendMessageDelayed(
					owner.scrollHandler.obtainMessage(), 5L);
		}
		if (owner.onScrollListener != null) {
			owner.onScrollListener.onScroll(i);
		}
	}
}
