/*
 * Opens the detail screen for a tapped result row. It picks the merchant or the deal detail
 * according to the fragment's listType, which TuanIndexResponseCallback sets.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.dazhongdianping.activity.CustomersMerchantDetailActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingDealDetailActivity;
import com.pingan.wanlitong.util.ListUtils;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final DianPingTuanFragment fragment;

    ResultItemClickListener(DianPingTuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list's header rows take the first adapter positions. With one header, a tap at
        // position 1 becomes index 0, and a tap on the header gives -1 and is ignored.
        position -= this.fragment.listView.getHeaderViewsCount();
        if (position >= 0) {
            // When listType is 1 the rows are businesses; any other value means the rows are
            // deals.
            if (this.fragment.listType == 1) {
                if (position < this.fragment.businesses.size()) {
                    CustomersMerchantDetailActivity.start(this.fragment.getActivity(), this.fragment.businesses.get(position).getBusiness_id());
                }
            } else if (!ListUtils.isEmpty(this.fragment.deals) && position < this.fragment.deals.size()
                    && !TextUtils.isEmpty(this.fragment.deals.get(position).getDeal_id())) {
                // A deal row opens only if it exists and has a non-empty deal id.
                DianPingDealDetailActivity.launch(this.fragment.getActivity(), this.fragment.deals.get(position).getDeal_id());
            }
        }
    }
}
