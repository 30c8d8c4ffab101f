/*
 * Click handler for one icon tab of PagerSlidingTabStrip: it moves the pager to the tab's fixed
 * position and refreshes the tab highlighting.
 */
package com.pingan.wanlitong.view;

import android.view.View;

class IconTabClickListener implements android.view.View.OnClickListener {
	final int position;
	
	final PagerSlidingTabStrip owner;

	IconTabClickListener(PagerSlidingTabStrip pagerslidingtabstrip, int i) {
		owner = pagerslidingtabstrip;
		position = i;
	}

	public void onClick(View view) {
		owner.pager.setCurrentItem(position);
		owner.updateTabSelection();
	}
}
