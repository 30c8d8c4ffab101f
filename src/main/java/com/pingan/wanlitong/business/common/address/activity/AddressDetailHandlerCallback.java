/*
 * Handler callback that, on message 1, opens the address resolver and builds the address picker
 * with the detail_lyt view id. Both are stored in static fields of the activity, which the wheel
 * listeners read.
 */
package com.pingan.wanlitong.business.common.address.activity;

import android.os.Handler;
import android.os.Message;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.database.AddressResolver;

class AddressDetailHandlerCallback implements Handler.Callback {
    final AddressNewOrDetailActivity activity;

    AddressDetailHandlerCallback(AddressNewOrDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            AddressNewOrDetailActivity.addressDb = AddressResolver.getInstance(activity);
            AddressNewOrDetailActivity.addressPicker = activity.new AddressPicker(activity, R.id.detail_lyt);
        }
        // Returning false lets the Handler still pass the message to its own handleMessage.
        return false;
    }
}
