/*
 * When the address row is tapped, this logs the tap and opens the address list for a result. It
 * also sets popupVisible, so a later tap on save submits the user info instead of just closing the
 * screen.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.common.address.activity.AddressListNewActivity;

class PersonInfoAddressClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    PersonInfoAddressClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        EventTracker.trackCustomEvent(activity, TrackingEvent.PERSONAL_CENTER_DATA_ADDRESS);
        activity.popupVisible = true;
        // The "type" extra is set to 0 and the request code is 5. The activity's result handler
        // must check for that same code.
        Intent intent = new Intent(activity, AddressListNewActivity.class).putExtra("type", 0);
        activity.startActivityForResult(intent, 5);
    }
}
