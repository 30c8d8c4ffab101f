/*
 * Puts the tapped popup entry's card number into the activity's card number field, then closes the
 * card popup when it exists.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Fills in the chosen card number and closes its popup.
 */
class AmountItemClickListener implements AdapterView.OnItemClickListener {
    final OilFilledActivity activity;

    AmountItemClickListener(OilFilledActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes cardNumbers, so the popup list must show that same array in the same
        // order.
        activity.cardNumberEdit.setText(activity.cardNumbers[i]);
        if (activity.cardPopup != null) {
            activity.cardPopup.dismiss();
        }
    }
}
