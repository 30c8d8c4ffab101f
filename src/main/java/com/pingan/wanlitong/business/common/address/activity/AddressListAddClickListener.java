/*
 * Click handler for the list screen's add button that opens the edit screen with no address. It
 * uses request code 100, the same code row edits use.
 */
package com.pingan.wanlitong.business.common.address.activity;

import android.content.Intent;
import android.view.View;

// 添加按钮
class AddressListAddClickListener implements View.OnClickListener {
    final AddressListNewActivity activity;

    AddressListAddClickListener(AddressListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                AddressNewOrDetailActivity.class);
        activity.startActivityForResult(intent, 100);

    }
}
