package com.pingan.wanlitong.business.laba.activity;

import android.app.Dialog;
import android.view.View;

import com.pingan.common.tools.Logger2;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * QQ option of the rankings share dialog: sets shareMedium to QQ, requests the share text, closes
 * the dialog, then logs under the "share" tag and sends a TCAgent event.
 */
class QqShareClickListener implements View.OnClickListener {
    final LabaRankingsActivity activity;
    final Dialog dialog;

    QqShareClickListener(LabaRankingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The medium is set first, so it is already on the activity when requestShareText runs.
        activity.shareMedium = SHARE_MEDIA.QQ;
        activity.requestShareText();
        dialog.dismiss();
        Logger2.errorWithTag("share", "\u5206\u4eab_\u62fc\u4eba\u54c1\u6392\u884c\u699c_QQ");
        TCAgent.onEvent(activity.getApplicationContext(), "\u5206\u4eab_\u62fc\u4eba\u54c1\u6392\u884c\u699c_QQ", "\u5206\u4eab_\u62fc\u4eba\u54c1\u6392\u884c\u699c_QQ");
    }
}
