/*
 * Opens the ID-card lookup screen with submit_type 2 under findByIdRequest, so
 * CheckUpdateItemsActivity finishes with RESULT_OK when that screen succeeds.
 */
package com.pingan.wanlitong.business.account.updatemobile;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.login.findname.FindNameByIDCardActivity;

class FindByIdListener implements View.OnClickListener {
    final CheckUpdateItemsActivity activity;

    FindByIdListener(CheckUpdateItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, FindNameByIDCardActivity.class);
        intent.putExtra("submit_type", 2);
        activity.startActivityForResult(intent, activity.findByIdRequest);
    }
}
