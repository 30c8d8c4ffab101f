/*
 * Starts RegisterActivity for a result under request code 0, forwarding the activity's toaPartyNo,
 * tokenId and userType as extras, and plays a right-in, left-out slide.
 */
package com.pingan.wanlitong.business.login.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.R;

class LoginRegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, RegisterActivity.class);
        intent.putExtra("toaPartyNo", activity.toaPartyNo);
        intent.putExtra("tokenId", activity.tokenId);
        intent.putExtra("userType",activity.userType);
        activity.startActivityForResult(intent, 0);
        // overridePendingTransition has to follow the start call to apply to this launch.
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
