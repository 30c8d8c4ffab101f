/*
 * Click handler for a ButtonDialog shown on SecurityCenterHomeActivity: it dismisses that dialog
 * first and then starts HomeActivity with a plain explicit Intent.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.business.home.activity.HomeActivity;

class SecurityCenterDialogHomeListener implements View.OnClickListener {
    final SecurityCenterHomeActivity activity;
    final ButtonDialog dialog;

    SecurityCenterDialogHomeListener(SecurityCenterHomeActivity activity, ButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before navigation, so it is not left showing over the activity.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }
}
