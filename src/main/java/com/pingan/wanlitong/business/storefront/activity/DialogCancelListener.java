/*
 * Does nothing on click. goToPay passes it as the first button listener of the points-only
 * insufficient-balance dialog.
 */
package com.pingan.wanlitong.business.storefront.activity;

import android.view.View;
import android.view.View.OnClickListener;

class DialogCancelListener implements OnClickListener {
	final StoreFrontDetailActivity activity;
	DialogCancelListener(StoreFrontDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
