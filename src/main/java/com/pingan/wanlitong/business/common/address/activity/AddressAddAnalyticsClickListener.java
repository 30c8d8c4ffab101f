/*
 * Handles a tap on the add-address control of the address list screen: it logs an analytics event
 * through TCAgent, then opens the address edit screen with no address attached.
 */
package com.pingan.wanlitong.business.common.address.activity;

import android.content.Intent;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;

class AddressAddAnalyticsClickListener implements View.OnClickListener {
    final AddressListNewActivity activity;

    AddressAddAnalyticsClickListener(AddressListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TCAgent.onEvent(activity, "event_jz_0072_我的账户_收货地址_添加收货地址点击",
                "我的账户_收货地址_添加收货地址点击");
        Intent intent = new Intent(activity,
                AddressNewOrDetailActivity.class);
        // Request code 100 is also used for row edits, so the list gets the result back under the
        // same code either way.
        activity.startActivityForResult(intent, 100);

    }
}
