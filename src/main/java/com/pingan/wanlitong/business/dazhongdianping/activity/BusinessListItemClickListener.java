/*
 * Opens the merchant detail screen for the tapped row of the business list, passing the
 * business_id of the matching entry in the activity's businessList.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;
import android.widget.AdapterView;

class BusinessListItemClickListener implements AdapterView.OnItemClickListener {

    final BusinessListActivity activity;

    BusinessListItemClickListener(final BusinessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the size of businessList are ignored, so get() is only ever
        // called with an index that exists.
        if (position < activity.businessList.size()) {
            CustomersMerchantDetailActivity.start(
                    activity, activity.businessList.get(position).business_id);
        }
    }
}
