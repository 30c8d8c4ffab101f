/*
 * Handles the QQ button of the gift sharing sheet. It requests share data with an empty text,
 * closes the sheet and reports an analytics event.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.app.Dialog;
import android.view.View;

import com.pingan.common.http.RequestManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

class GiftQqShareClickListener implements View.OnClickListener {
    final GiftShareDialogClickListener parent;
    final Dialog dialog;

    GiftQqShareClickListener(GiftShareDialogClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the combineBits argument and the SHARE_MEDIA value differ between the gift buttons;
        // here they are 21 and QQ.
        parent.popup.activity.requestShareData(
                RequestManager.combineBits(17, 21), "", SHARE_MEDIA.QQ);
        dialog.dismiss();
        TCAgent.onEvent(parent.popup.activity.getApplicationContext(),
                "分享_赠送后_摇一摇_QQ", "分享_赠送后_摇一摇_QQ");
    }
}
