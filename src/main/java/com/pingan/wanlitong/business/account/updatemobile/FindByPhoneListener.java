/*
 * Opens UpdateMobilePhoneActivity under findByPhoneRequest and passes the current number as the
 * "mobile" extra, which that screen shows in its old-number field and locks.
 */
package com.pingan.wanlitong.business.account.updatemobile;

import android.content.Intent;
import android.view.View;

class FindByPhoneListener implements View.OnClickListener {
    final CheckUpdateItemsActivity activity;

    FindByPhoneListener(CheckUpdateItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, UpdateMobilePhoneActivity.class);
        // Unlike initPageView, this reads userBean without a null check, so it needs a non-null
        // user bean.
        intent.putExtra("mobile", activity.userBean.getUserMobile());
        activity.startActivityForResult(intent, activity.findByPhoneRequest);
    }
}
