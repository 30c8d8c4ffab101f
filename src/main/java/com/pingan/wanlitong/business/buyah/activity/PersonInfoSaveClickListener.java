/*
 * Runs the save button. It hides the keyboard, rejects a blank nickname with a toast, and
 * otherwise either submits the user info or just closes the screen.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class PersonInfoSaveClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    PersonInfoSaveClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.hideKeyboard(v);
        // The nickname is trimmed before the check, so a name made only of spaces counts as empty
        // and nothing is submitted.
        if (TextUtils.isEmpty(activity.nicknameEdit.getText().toString().trim())) {
            Toast.makeText(activity, "昵称不能为空!", Toast.LENGTH_SHORT).show();
        } else {
            // popupVisible works as a changed flag that the other person-info listeners set. When
            // it was never set, the screen closes without sending a request.
            if (activity.popupVisible) {
                activity.submitUserInfo();
            } else {
                activity.finish();
            }
        }
    }
}
