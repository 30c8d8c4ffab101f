package com.pingan.wanlitong.business.laba.activity;

import android.app.Dialog;
import android.view.View;

import com.pingan.common.tools.Logger2;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Weibo option of the rankings share dialog: sets shareMedium to SINA, requests the share text,
 * closes the dialog, then logs under the "share" tag and sends a TCAgent event.
 */
class SinaShareClickListener implements View.OnClickListener {
    final LabaRankingsActivity activity;
    final Dialog dialog;

    SinaShareClickListener(LabaRankingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The medium is assigned before requestShareText, so that call sees SINA already chosen.
        activity.shareMedium = SHARE_MEDIA.SINA;
        activity.requestShareText();
        dialog.dismiss();
        Logger2.errorWithTag("share", "\u5206\u4eab_\u62fc\u4eba\u54c1\u6392\u884c\u699c_\u5fae\u535a");
        TCAgent.onEvent(activity.getApplicationContext(), "\u5206\u4eab_\u62fc\u4eba\u54c1\u6392\u884c\u699c_\u5fae\u535a", "\u5206\u4eab_\u62fc\u4eba\u54c1\u6392\u884c\u699c_\u5fae\u535a");
    }
}
