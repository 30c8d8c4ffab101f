/*
 * Click handler for the low-points dialog in ProductDetailsHandler. It dismisses that dialog, then
 * starts the intent that RequestParamsBuilder builds for the "shake" keyword.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

class ShakeDialogClickListener implements android.view.View.OnClickListener {

    final ProductDetailsHandler handler;

    ShakeDialogClickListener(ProductDetailsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        handler.activity.dialogTools.dismissDialog();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(handler.activity, "shake");
        handler.activity.startActivity(intent);
    }
}
