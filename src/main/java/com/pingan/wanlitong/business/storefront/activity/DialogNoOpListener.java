/*
 * Does nothing on click. The detail activity uses it as the single button listener of the
 * not-eligible pre-order dialog.
 */
package com.pingan.wanlitong.business.storefront.activity;

import android.view.View;
import android.view.View.OnClickListener;

class DialogNoOpListener implements OnClickListener {
	final StoreFrontDetailActivity activity;
	DialogNoOpListener(StoreFrontDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
