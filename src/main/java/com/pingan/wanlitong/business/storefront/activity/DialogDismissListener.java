/*
 * Calls dialogTools.dismissLoading on click. goToPay passes it as the second button listener of
 * the minimum-one-point dialog.
 */
package com.pingan.wanlitong.business.storefront.activity;

import android.view.View;
import android.view.View.OnClickListener;

class DialogDismissListener implements OnClickListener {

	final StoreFrontDetailActivity activity;

	DialogDismissListener(StoreFrontDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialogTools.dismissLoading();
	}
}
