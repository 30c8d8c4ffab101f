/*
 * Finishes the share activity when its full-screen view is tapped, so the caller gets the default
 * canceled result.
 */
package com.pingan.wanlitong.module.umshare;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	
	final TransparentShareActivity activity;
	
	CloseClickListener(TransparentShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
