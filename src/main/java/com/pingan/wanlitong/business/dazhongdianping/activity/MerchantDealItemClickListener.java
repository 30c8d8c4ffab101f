/*
 * Opens the deal detail screen for the tapped entry of the merchant's deal list, passing that
 * deal's deal_id.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.util.ListUtils;

class MerchantDealItemClickListener implements AdapterView.OnItemClickListener {

    final CustomersMerchantDetailActivity activity;

    MerchantDealItemClickListener(final CustomersMerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing opens while dealList is null or empty. Otherwise position is used directly as an
        // index into dealList.
        if (!ListUtils.isEmpty(activity.dealList)) {

            DianPingDealDetailActivity.launch(
                    activity, activity.dealList.get(position).deal_id);
        }
    }
}
