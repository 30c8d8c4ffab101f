package com.pingan.wanlitong.business.laba.activity;

import android.app.Dialog;
import android.view.View;

import com.pingan.common.tools.Logger2;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * WeChat friend option of the rankings share dialog: sets shareMedium to WEIXIN, requests the
 * share text, closes the dialog, then logs under the "share" tag and sends a TCAgent event.
 */
class WeixinShareClickListener implements View.OnClickListener {
    final LabaRankingsActivity activity;
    final Dialog dialog;

    WeixinShareClickListener(LabaRankingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The medium is set before requestShareText runs, so the share text is requested with
        // WEIXIN already on the activity.
        activity.shareMedium = SHARE_MEDIA.WEIXIN;
        activity.requestShareText();
        dialog.dismiss();
        Logger2.errorWithTag("share", "\u5206\u4eab_\u62fc\u4eba\u54c1\u6392\u884c\u699c_\u5fae\u4fe1\u597d\u53cb");
        TCAgent.onEvent(activity.getApplicationContext(), "\u5206\u4eab_\u62fc\u4eba\u54c1\u6392\u884c\u699c_\u5fae\u4fe1\u597d\u53cb", "\u5206\u4eab_\u62fc\u4eba\u54c1\u6392\u884c\u699c_\u5fae\u4fe1\u597d\u53cb");
    }
}
