/*
 * Handles the WeChat friend button of the plain sharing sheet. It requests share data with the
 * parent's current text, closes the sheet, logs the choice and reports an analytics event.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.app.Dialog;
import android.view.View;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

class WechatShareClickListener implements View.OnClickListener {
    final ShareDialogClickListener parent;
    final Dialog dialog;

    WechatShareClickListener(ShareDialogClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 01 is an octal literal equal to 1; the gift sheet pairs WEIXIN with 7 and an empty text.
        parent.popup.activity.requestShareData(
                RequestManager.combineBits(17, 01),
                parent.shareText.toString(), SHARE_MEDIA.WEIXIN);
        dialog.dismiss();
        Logger2.errorWithTag("share", "分享_摇一摇_微信好友");
        TCAgent.onEvent(parent.popup.activity.getApplicationContext(),
                "分享_摇一摇_微信好友", "分享_摇一摇_微信好友");
    }
}
