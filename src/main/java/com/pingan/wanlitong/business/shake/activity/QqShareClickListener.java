/*
 * Handles the QQ button of the plain sharing sheet. It requests share data with the parent's text,
 * closes the sheet, logs the choice and reports an analytics event.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.app.Dialog;
import android.view.View;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

class QqShareClickListener implements View.OnClickListener {
    final ShareDialogClickListener parent;
    final Dialog dialog;

    QqShareClickListener(ShareDialogClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The builder is read at tap time. This sheet pairs QQ with 20, while the gift sheet pairs
        // it with 21.
        parent.popup.activity.requestShareData(
                RequestManager.combineBits(17, 20),
                parent.shareText.toString(), SHARE_MEDIA.QQ);
        dialog.dismiss();
        Logger2.errorWithTag("share", "分享_摇一摇_QQ");
        TCAgent.onEvent(parent.popup.activity.getApplicationContext(),
                "分享_摇一摇_QQ", "分享_摇一摇_QQ");
    }
}
