/*
 * Handles the email button in the sharing sheet built by ShareDialogClickListener. It asks the
 * shake activity for share data with the parent's current text, closes the sheet, then logs the
 * choice under the tag share and reports an analytics event.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.app.Dialog;
import android.view.View;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

class EmailShareClickListener implements View.OnClickListener {
    final ShareDialogClickListener parent;
    final Dialog dialog;

    EmailShareClickListener(ShareDialogClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is read from the parent's builder at tap time, so it includes anything appended
        // before the tap.
        parent.popup.activity.requestShareData(
                RequestManager.combineBits(17, 24),
                parent.shareText.toString(), SHARE_MEDIA.EMAIL);
        dialog.dismiss();
        Logger2.errorWithTag("share", "分享_摇一摇_EMAIL");
        TCAgent.onEvent(parent.popup.activity.getApplicationContext(),
                "分享_摇一摇_EMAIL", "分享_摇一摇_EMAIL");
    }
}
