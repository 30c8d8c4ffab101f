/*
 * Dismisses the avatar popup on click. The cancel control does exactly the same thing.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.view.View;

class PersonInfoCloseClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    PersonInfoCloseClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.hideAvatarPopup();
    }
}
