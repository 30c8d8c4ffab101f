/*
 * Email option of the rankings share dialog: sets the activity's shareMedium to EMAIL, asks it for
 * the share text, closes the dialog, then logs under the "share" tag and sends a TCAgent event.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.app.Dialog;
import android.view.View;

import com.pingan.common.tools.Logger2;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

class EmailShareClickListener implements View.OnClickListener {
    final LabaRankingsActivity activity;
    final Dialog dialog;

    EmailShareClickListener(LabaRankingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // shareMedium is assigned before requestShareText runs, so the chosen medium is already in
        // place during that call.
        activity.shareMedium = SHARE_MEDIA.EMAIL;
        activity.requestShareText();
        dialog.dismiss();
        Logger2.errorWithTag("share", "\u5206\u4eab_\u62fc\u4eba\u54c1\u6392\u884c\u699c_EMAIL");
        TCAgent.onEvent(activity.getApplicationContext(), "\u5206\u4eab_\u62fc\u4eba\u54c1\u6392\u884c\u699c_EMAIL", "\u5206\u4eab_\u62fc\u4eba\u54c1\u6392\u884c\u699c_EMAIL");
    }
}
