/*
 * Does nothing on click. The detail activity attaches it as the only button listener of the
 * already-used-privilege dialog.
 */
package com.pingan.wanlitong.business.storefront.activity;

import android.view.View;
import android.view.View.OnClickListener;

class DialogAckListener implements OnClickListener {
	final StoreFrontDetailActivity activity;
	DialogAckListener(StoreFrontDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
