/*
 * Handles the Sina Weibo button of the gift sharing sheet. It requests share data with an empty
 * text, closes the sheet and reports an analytics event.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.app.Dialog;
import android.view.View;

import com.pingan.common.http.RequestManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

class GiftSinaShareClickListener implements View.OnClickListener {
    final GiftShareDialogClickListener parent;
    final Dialog dialog;

    GiftSinaShareClickListener(GiftShareDialogClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The plain sheet's Sina button passes 03 and the shared text; this one passes 9 and an
        // empty string.
        parent.popup.activity.requestShareData(
                RequestManager.combineBits(17, 9), "", SHARE_MEDIA.SINA);
        dialog.dismiss();
        TCAgent.onEvent(parent.popup.activity.getApplicationContext(),
                "分享_赠送后_摇一摇_微博", "分享_赠送后_摇一摇_微博");
    }
}
