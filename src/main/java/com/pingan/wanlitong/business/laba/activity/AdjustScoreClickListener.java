/*
 * Closes the given ButtonDialog, then sets the bet from the balance shown in balanceText.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

class AdjustScoreClickListener implements View.OnClickListener {
    final LabaNewActivity activity;
    final ButtonDialog dialog;

    AdjustScoreClickListener(LabaNewActivity activity, ButtonDialog buttonDialog) {
        this.activity = activity;
        this.dialog = buttonDialog;
    }

    @Override
    public void onClick(View view) {
        // The dismiss runs only while the activity is not finishing and the dialog is showing, but
        // the bet is set either way.
        if (!this.activity.isFinishing() && this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // Bet the whole balance, capped at 100000 and rounded down to a multiple of 50
        int points = Integer.parseInt(this.activity.balanceText.getText().toString().replaceAll(",", ""));
        if (points >= 100000) {
            this.activity.setBetAmount(100000);
            return;
        }
        this.activity.setBetAmount(points - (points % 50));
    }
}
