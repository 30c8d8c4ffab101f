/*
 * Dismisses the score-rules dialog when its close icon is tapped; the click does nothing else.
 */
package com.pingan.wanlitong.business.jfqb.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final OtherScoreUseDialog dialog;

	CloseClickListener(OtherScoreUseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
