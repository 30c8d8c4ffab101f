/*
 * Opens DianPingDealDetailActivity for a tapped hot deal, passing the deal id of the bean at the
 * tapped position in the fragment's hotDeals list.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingDealDetailActivity;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingHomeListBean;

class DealItemClickListener implements AdapterView.OnItemClickListener {
    final DianPingHomeFragment homeFragment;

    DealItemClickListener(DianPingHomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position maps straight into hotDeals, which holds only while the list view has no header
        // rows.
        DianPingDealDetailActivity.launch(homeFragment.getActivity(),
                homeFragment.hotDeals.get(position).getDeal_id());
    }
}
