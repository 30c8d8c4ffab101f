/*
 * Closes the ranking dialog from its close button; dismissing it also triggers any dismiss
 * listener set on it.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    final ShakeNewActivity.RankingDialog popup;

    PopupCloseClickListener(ShakeNewActivity.RankingDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
