/*
 * Commits a business circle picked from the second area list. It sets both district, taken from
 * the earlier district tap, and circle, updates the area label and closes the popup.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.util.ListUtils;
import com.tendcloud.tenddata.TCAgent;

class CircleItemClickListener implements AdapterView.OnItemClickListener {
    final DianPingTuanFragment fragment;
    final View view;

    CircleItemClickListener(DianPingTuanFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
        // With an empty or null circles list nothing happens, so a tap cannot index into a list
        // that has been cleared.
        if (!ListUtils.isEmpty(this.fragment.circles)) {
            // The district is committed only here, together with the circle, so a district tap
            // that only opened the circle list never changes the filter on its own.
            this.fragment.district = this.fragment.selectedDistrict;
            this.fragment.circle = this.fragment.circles.get(postion).getName();
            TCAgent.onEvent(this.fragment.getActivity(), "点评团购商品列表_点击区域_选择区域", this.fragment.circle);
            ((TextView) this.fragment.rootView.findViewById(R.id.district_text)).setText(this.fragment.circle);
            this.fragment.onPopupClosed(this.view);
        }
    }
}
