/*
 * Click handler that first closes the activity's confirmDialog and then passes the same click on
 * to the wrapped listener, if one was supplied.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final PayWithoutPwdActivity activity;
    final View.OnClickListener listener;

    DialogDismissListener(PayWithoutPwdActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        // A null listener makes this a plain dismiss action.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
