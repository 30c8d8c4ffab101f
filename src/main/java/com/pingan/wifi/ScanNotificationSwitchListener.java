/*
 * Persists the switch: every checked change, whether from the user or from a setChecked call,
 * writes the new value through LocalData's setScanApNotification with the activity as context.
 */
package com.pingan.wifi;

import android.widget.CompoundButton;

import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.more.MoreActivity;

public final class ScanNotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MoreActivity activity;

    public ScanNotificationSwitchListener(MoreActivity moreActivity) {
        activity = moreActivity;
    }

    @Override // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        LocalData.Factory.create().setScanApNotification(activity, isChecked);
    }
}
