/*
 * Hides the back-to-top image and jumps the product list to its first row; the scroll listener
 * shows the image again after enough scrolling.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ScrollToTopClickListener implements OnClickListener{

	final TaoBaoNewActivity activity;
	
	
	ScrollToTopClickListener(TaoBaoNewActivity activity) {
		super();
		this.activity = activity;
	}

	
	@Override
	public void onClick(View v) {
		activity.toTopImage.setVisibility(View.GONE);
		activity.listView.setSelection(0);
	}

	
}
