/*
 * Dismisses the avatar popup on click. The close control does exactly the same thing.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.view.View;

class PersonInfoCancelClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    PersonInfoCancelClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.hideAvatarPopup();
    }
}
