/*
 * Click handler that dismisses the SlideDialog it was built with; SlideDialog attaches it to its
 * whole content view.
 */
package com.pingan.wanlitong.d;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final SlideDialog dialog;

	DialogDismissListener(SlideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
