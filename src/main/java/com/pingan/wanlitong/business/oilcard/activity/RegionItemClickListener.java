/*
 * Writes the tapped region name into the activity's area text and closes the region popup when it
 * exists.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sets the chosen region and closes its popup.
 */
class RegionItemClickListener implements AdapterView.OnItemClickListener {
    final OilFilledActivity activity;

    RegionItemClickListener(OilFilledActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes areaNames, so the popup list must show that array in the same order.
        activity.areaText.setText(activity.areaNames[i]);
        if (activity.areaPopup != null) {
            activity.areaPopup.dismiss();
        }
    }
}
