/*
 * After each global layout, copies the pager's current item into PagerSlidingTabStrip's position
 * and scrolls the strip to that tab with no offset.
 */
package com.pingan.wanlitong.view;

import android.view.ViewTreeObserver;

class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PagerSlidingTabStrip owner;

	TabStripLayoutListener(PagerSlidingTabStrip pagerslidingtabstrip) {
		owner = pagerslidingtabstrip;
	}

	public void onGlobalLayout() {
		owner.currentPosition = owner.pager.getCurrentItem();
		owner.scrollToChild(owner.currentPosition, 0);
	}
}
