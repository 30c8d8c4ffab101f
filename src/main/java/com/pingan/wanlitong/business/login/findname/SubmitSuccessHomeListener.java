/*
 * Click handler that sends the user home by asking the shared ActivityStack to pop screens until
 * HomeActivity is reached.
 */
package com.pingan.wanlitong.business.login.findname;

import android.view.View;

import com.pingan.common.tools.ActivityStack;
import com.pingan.wanlitong.business.home.activity.HomeActivity;

class SubmitSuccessHomeListener implements View.OnClickListener {
    final SubmitSuccessActivity activity;
    SubmitSuccessHomeListener(SubmitSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityStack.getInstance().popUntilClass(HomeActivity.class);
	}
}
