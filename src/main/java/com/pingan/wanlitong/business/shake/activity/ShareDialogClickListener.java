/*
 * Replaces the activity dialog with a bottom sharing sheet whose seven buttons each request share
 * data for one platform, using text gathered in a shared builder. The dialog is dismissed first;
 * the sheet is then built, wired and shown, and shaking is turned off.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.app.Dialog;
import android.view.View;

import com.pingan.wanlitong.R;

class ShareDialogClickListener implements View.OnClickListener {
    final ShakeNewActivity.ActivityDialog popup;
    /**
     * The field keeps a reference to the builder. Each button calls toString when tapped, so text
     * appended after this listener is built still reaches the share.
     */
    final StringBuilder shareText;

    ShareDialogClickListener(ShakeNewActivity.ActivityDialog popup, StringBuilder shareText) {
        this.popup = popup;
        this.shareText = shareText;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();

        final Dialog dialog = popup.activity.new BottomDialog(popup.activity,
                R.layout.view_buyah_share_popup, R.style.dialog);
        dialog.findViewById(R.id.sina_weibo).setOnClickListener(new SinaShareClickListener(this, dialog));
        dialog.findViewById(R.id.wechat_circle).setOnClickListener(
                new WechatCircleShareClickListener(this, dialog));
        dialog.findViewById(R.id.wechat).setOnClickListener(
                new WechatShareClickListener(this, dialog));
        dialog.findViewById(R.id.qq).setOnClickListener(
                new QqShareClickListener(this, dialog));
        dialog.findViewById(R.id.qzone).setOnClickListener(
                new QzoneShareClickListener(this, dialog));
        dialog.findViewById(R.id.email).setOnClickListener(
                new EmailShareClickListener(this, dialog));
        dialog.findViewById(R.id.sms).setOnClickListener(
                new SmsShareClickListener(this, dialog));

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Set after show; none of the seven button listeners sets it back.
        popup.activity.canShake = false;
    }
}
