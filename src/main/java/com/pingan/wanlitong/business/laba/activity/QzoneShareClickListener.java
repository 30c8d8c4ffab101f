package com.pingan.wanlitong.business.laba.activity;

import android.app.Dialog;
import android.view.View;

import com.pingan.common.tools.Logger2;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * QZONE option of the rankings share dialog: sets shareMedium to QZONE, requests the share text,
 * closes the dialog, then logs under the "share" tag and sends a TCAgent event.
 */
class QzoneShareClickListener implements View.OnClickListener {
    final LabaRankingsActivity activity;
    final Dialog dialog;

    QzoneShareClickListener(LabaRankingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The medium is set before requestShareText, so that call runs with QZONE already chosen.
        activity.shareMedium = SHARE_MEDIA.QZONE;
        activity.requestShareText();
        dialog.dismiss();
        Logger2.errorWithTag("share", "\u5206\u4eab_\u62fc\u4eba\u54c1\u6392\u884c\u699c_QZONE");
        TCAgent.onEvent(activity.getApplicationContext(), "\u5206\u4eab_\u62fc\u4eba\u54c1\u6392\u884c\u699c_QZONE", "\u5206\u4eab_\u62fc\u4eba\u54c1\u6392\u884c\u699c_QZONE");
    }
}
