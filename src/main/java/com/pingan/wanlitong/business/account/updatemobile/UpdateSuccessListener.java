/*
 * Confirm handler for the success dialog: it copies the number from newPhoneEdit into
 * UserInfoCommon, sets RESULT_OK and finishes, which lets CheckUpdateItemsActivity finish as well.
 */
package com.pingan.wanlitong.business.account.updatemobile;

import android.app.Activity;
import android.view.View;

import com.pingan.wanlitong.common.UserInfoCommon;

class UpdateSuccessListener implements View.OnClickListener {
    final UpdateMobilePhoneActivity activity;

    UpdateSuccessListener(UpdateMobilePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The number is read from the field at click time, not from the value that was submitted.
        UserInfoCommon.getInstance().setUserMobile(activity.newPhoneEdit.getText().toString());
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
