/*
 * Replaces the gift dialog with a bottom sharing sheet. It dismisses the ActivityDialog, builds a
 * BottomDialog from the share layout, wires the sheet's seven buttons to the Gift share listeners
 * and shows it. Each button listener gets this object, to reach the activity, and the sheet, to
 * dismiss it.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.app.Dialog;
import android.view.View;

import com.pingan.wanlitong.R;

class GiftShareDialogClickListener implements View.OnClickListener {
    /**
     * The tapped dialog; its activity field is how every child listener reaches requestShareData.
     */
    final ShakeNewActivity.ActivityDialog popup;

    GiftShareDialogClickListener(ShakeNewActivity.ActivityDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();

        // BottomDialog is an inner class of the activity, hence the qualified new on
        // popup.activity.
        final Dialog dialog = popup.activity.new BottomDialog(popup.activity,
                R.layout.view_buyah_share_popup, R.style.dialog);
        dialog.findViewById(R.id.sina_weibo).setOnClickListener(new GiftSinaShareClickListener(this, dialog));
        dialog.findViewById(R.id.wechat_circle).setOnClickListener(
                new GiftWechatCircleShareClickListener(this, dialog));
        dialog.findViewById(R.id.wechat).setOnClickListener(
                new GiftWechatShareClickListener(this, dialog));
        dialog.findViewById(R.id.qq).setOnClickListener(
                new GiftQqShareClickListener(this, dialog));
        dialog.findViewById(R.id.qzone).setOnClickListener(
                new GiftQzoneShareClickListener(this, dialog));
        dialog.findViewById(R.id.email).setOnClickListener(
                new GiftEmailShareClickListener(this, dialog));
        dialog.findViewById(R.id.sms).setOnClickListener(
                new GiftSmsShareClickListener(this, dialog));

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Shaking is turned off once the sheet is showing; none of the gift button listeners sets
        // it back.
        popup.activity.canShake = false;
    }
}
