/*
 * Handles the Sina Weibo button of the plain sharing sheet. It requests share data with the
 * parent's current text, closes the sheet, reports an analytics event and logs the choice.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.app.Dialog;
import android.view.View;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

class SinaShareClickListener implements View.OnClickListener {
    final ShareDialogClickListener parent;
    final Dialog dialog;

    SinaShareClickListener(ShareDialogClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 03 is an octal literal equal to 3; the gift sheet's Sina button passes 9 and an empty
        // text instead.
        parent.popup.activity.requestShareData(
                RequestManager.combineBits(17, 03),
                parent.shareText.toString(), SHARE_MEDIA.SINA);
        dialog.dismiss();
        TCAgent.onEvent(parent.popup.activity.getApplicationContext(),
                "分享_摇一摇_微博", "分享_摇一摇_微博");
        Logger2.errorWithTag("share", "分享_摇一摇_微博");
    }
}
