/*
 * Updates AffirmActivity's address line after an address-list reply has been stored in
 * addressListResponse. Message 0 only reports whether any address exists and switches the prompt
 * text. Message 1 copies the first address's fields into the activity and shows the receiver and
 * address. Both read shared activity state, so addressListResponse must be set before the message
 * is sent, and nothing happens once mIsExit is set.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.newbean.AddressListResponse;

import java.util.List;

class AffirmHandler extends Handler {
    final AffirmActivity affirmActivity;

    AffirmHandler(AffirmActivity affirmActivity) {
        this.affirmActivity = affirmActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Skips all UI work once the activity is exiting, so views are not touched after it is
        // finished.
        if (affirmActivity.mIsExit) {
            return;
        }

        if (msg.what == 0) {
            if (null != affirmActivity.addressListResponse) {
                // A failed transport or business result is treated as having no address, and the
                // user is prompted to create one.
                if (!affirmActivity.addressListResponse.isSuccess()
                        || !affirmActivity.addressListResponse.isResultSuccess()) {
                    affirmActivity.hasAddress = false;
                    ((TextView) affirmActivity.findViewById(R.id.address)).setText("新建配送地址");
                } else {
                    List<AddressListResponse.AddressBean> addresss = affirmActivity.addressListResponse.getAddressList();
                    // On success with a null or empty list, neither hasAddress nor the text
                    // changes.
                    if (addresss != null && addresss.size() > 0) {
                        affirmActivity.hasAddress = true;
                        ((TextView) affirmActivity.findViewById(R.id.address)).setText("选择配送地址");
                    }
                }
            }
        } else if (msg.what == 1) {
            if (null != affirmActivity.addressListResponse && affirmActivity.addressListResponse.isSuccess()
                    && affirmActivity.addressListResponse.isResultSuccess()) {
                List<AddressListResponse.AddressBean> addresss = affirmActivity.addressListResponse.getAddressList();
                if (addresss != null && addresss.size() > 0) {
                	// Only the first entry of the list is used as the delivery address.
                	affirmActivity.addressId = affirmActivity.addressListResponse.getAddressList().get(0).addressId;
                	affirmActivity.receiverName = affirmActivity.addressListResponse.getAddressList().get(0).name;
                	affirmActivity.province = affirmActivity.addressListResponse.getAddressList().get(0).province;
                	affirmActivity.city = affirmActivity.addressListResponse.getAddressList().get(0).city;
                	affirmActivity.area = affirmActivity.addressListResponse.getAddressList().get(0).area;
                	affirmActivity.address = affirmActivity.addressListResponse.getAddressList().get(0).address;
                    
                    ((TextView) affirmActivity.findViewById(R.id.address)).setText(StringUtils.toHalfWidth("收货人: " + affirmActivity.receiverName + "\n收货地址: "
                            + StringUtils.toHalfWidth(affirmActivity.address + affirmActivity.addressListResponse.getAddressList().get(0).street)));
                    affirmActivity.hasAddress = true;
                }
            }
        }
    }
}
