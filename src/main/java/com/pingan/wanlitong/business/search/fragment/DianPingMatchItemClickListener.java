/*
 * Item click handler for the match list. A row whose entry is not a deal reruns the search. A deal
 * row puts its title in the search box, saves history and opens the deal detail screen for its id.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingDealDetailActivity;
import com.pingan.wanlitong.business.search.bean.MatchQueryResultResponse;

class DianPingMatchItemClickListener implements AdapterView.OnItemClickListener {

    final DianPingFragment fragment;

    DianPingMatchItemClickListener(DianPingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes dealList directly, so that list must match the adapter row for row.
        MatchQueryResultResponse.DealBean deal = fragment.dealList.get(position);
        if (!deal.isDeal) {
            fragment.performSearch(false);
        } else {
            // Appending an empty string turns a null title into the text "null" instead of
            // failing.
            fragment.searchEdit.setText(deal.title + "");
            fragment.searchEdit.setSelection(fragment.searchEdit.length());
            fragment.saveSearchHistory(false);

            DianPingDealDetailActivity.launch(fragment.getActivity(), deal.deal_id);
        }
    }
}
