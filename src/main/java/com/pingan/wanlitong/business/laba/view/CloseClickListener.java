/*
 * Click handler for the announce dialog's start button.
 */
package com.pingan.wanlitong.business.laba.view;

import android.app.Activity;
import android.view.View;

import com.pingan.wanlitong.business.laba.activity.LabaRankingsActivity;

class CloseClickListener implements View.OnClickListener{
    final AnnounceDialog dialog;

    CloseClickListener(AnnounceDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
        // When the dialog was opened on LabaRankingsActivity, that activity finishes too; on any
        // other context only the dialog closes.
        if (dialog.context2 instanceof LabaRankingsActivity) {
            ((Activity) dialog.context2).finish();
        }
		dialog.dismiss();
	}
}
