/*
 * Applies a sort choice: the tapped index is mapped to a sort label and then to the order-by
 * value, the label is logged, the sort label is updated and the popup closes.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.request.DianPingHelper;
import com.tendcloud.tenddata.TCAgent;

class SortItemClickListener implements AdapterView.OnItemClickListener {
    final DianPingTuanFragment fragment;
    final View view;

    SortItemClickListener(DianPingTuanFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps are ignored unless the sort tab (selectedTab 1) is the one showing.
        if (this.fragment.selectedTab == 1) {
            this.fragment.sortType = DianPingHelper.getSortLabelByIndex(position);
            // The event name contains the label itself, so each sort option is logged under its
            // own event.
            String label = String.format("点评团购商品列表_点击排序_选择%s", new Object[]{this.fragment.sortType});
            TCAgent.onEvent(this.fragment.getActivity(), label, label);
            // orderByParam later decides the result type: the response callback shows deals when
            // sortOptions contains this value, and businesses when it does not.
            this.fragment.orderByParam = DianPingHelper.getSortValue(this.fragment.sortType);
            ((TextView) this.fragment.rootView.findViewById(R.id.sort_text)).setText(this.fragment.sortType);
            this.fragment.onPopupClosed(this.view);
        }
    }
}
