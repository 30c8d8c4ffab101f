/*
 * Handles the WeChat friend button of the gift sharing sheet. It requests share data with an empty
 * text, closes the sheet and reports an analytics event.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.app.Dialog;
import android.view.View;

import com.pingan.common.http.RequestManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

class GiftWechatShareClickListener implements View.OnClickListener {
    final GiftShareDialogClickListener parent;
    final Dialog dialog;

    GiftWechatShareClickListener(GiftShareDialogClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The plain sheet pairs WEIXIN with octal 01, which is 1; this one uses 7 and no text.
        parent.popup.activity.requestShareData(
                RequestManager.combineBits(17, 7), "", SHARE_MEDIA.WEIXIN);
        dialog.dismiss();
        TCAgent.onEvent(parent.popup.activity.getApplicationContext(),
                "分享_赠送后_摇一摇_微信好友", "分享_赠送后_摇一摇_微信好友");
    }
}
