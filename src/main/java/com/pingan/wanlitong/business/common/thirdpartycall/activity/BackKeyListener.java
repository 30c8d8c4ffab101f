/*
 * Key listener for the third-party call dialog: it consumes the first back-key event so back
 * cannot dismiss the dialog, and passes on repeats and every other key.
 */
package com.pingan.wanlitong.business.common.thirdpartycall.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

	final ThirdPartyCallActivity activity;

	BackKeyListener(ThirdPartyCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 屏蔽返回键
			return true;
		}

		return false;
	}
}
