/*
 * Handles the button in the rebate dialog by cancelling the auto-jump countdown first, so it stops
 * running once the user closes the dialog by hand, then dismissing it.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;

class GoToTaobaoClickListener implements OnClickListener{

	final TaobaoWebViewActivity activity;
	final CountDownTimer timer;
	
	
	GoToTaobaoClickListener(TaobaoWebViewActivity activity,
			CountDownTimer timer) {
		super();
		this.activity = activity;
		this.timer = timer;
	}


	@Override
	public void onClick(View v) {
		timer.cancel();
		activity.dismissRebateDialog();
	}

	
}
