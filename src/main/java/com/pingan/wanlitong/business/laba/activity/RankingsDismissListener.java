/*
 * Dismiss listener for a LabaRankingsActivity.SharePopupDialog; it keeps a reference to the popup
 * and takes no action when the dialog is dismissed.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.content.DialogInterface;

class RankingsDismissListener implements DialogInterface.OnDismissListener {
    final LabaRankingsActivity.SharePopupDialog host;

    RankingsDismissListener(LabaRankingsActivity.SharePopupDialog host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
