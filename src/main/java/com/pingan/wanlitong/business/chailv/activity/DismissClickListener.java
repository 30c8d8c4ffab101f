/*
 * Click listener that closes the ButtonDialog it was created with when the dialog's button is
 * pressed.
 */
package com.pingan.wanlitong.business.chailv.activity;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

class DismissClickListener implements View.OnClickListener {
    final SearchWebViewClient client;
    final ButtonDialog dialog;

    DismissClickListener(SearchWebViewClient client, ButtonDialog dialog) {
        this.client = client;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
