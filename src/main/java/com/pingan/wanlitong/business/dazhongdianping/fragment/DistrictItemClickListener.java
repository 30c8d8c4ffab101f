/*
 * Handles a tap in the district list of the area popup, in the same way as the category listener.
 * The tapped name becomes selectedDistrict and is logged. The all-districts entry, and any
 * district without circles, is committed at once, with the label updated and the popup closed. Any
 * other district refills fragment.circles and shows the circle list, where CircleItemClickListener
 * completes the choice.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.bean.TuanBusinessListBean;
import com.pingan.wanlitong.util.ListUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

class DistrictItemClickListener implements AdapterView.OnItemClickListener {
    final DianPingTuanFragment fragment;
    final View view;

    DistrictItemClickListener(DianPingTuanFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TuanBusinessListBean.Circle firstCircle;
        // position indexes fragment.districts directly, so that list must match the adapter's item
        // order.
        this.fragment.selectedDistrict = this.fragment.districts.get(position).getName();
        TCAgent.onEvent(this.fragment.getActivity(), "点评团购商品列表_点击区域_选择区域", this.fragment.selectedDistrict);
        if (TextUtils.equals("全部商区", this.fragment.selectedDistrict)) {
            this.fragment.district = this.fragment.selectedDistrict;
            // Choosing all districts drops any circle filter and the circle list that was built
            // for it.
            this.fragment.circle = "";
            if (!ListUtils.isEmpty(this.fragment.circles)) {
                this.fragment.circles.clear();
            }
            ((TextView) this.fragment.rootView.findViewById(R.id.district_text)).setText(this.fragment.district);
            this.fragment.onPopupClosed(this.view);
            return;
        }
        // A null list is created on the first pick; otherwise circles from a district opened
        // earlier are cleared.
        if (this.fragment.circles == null) {
            this.fragment.circles = new ArrayList();
        } else {
            this.fragment.circles.clear();
        }
        List<TuanBusinessListBean.Circle> circles = this.fragment.districts.get(position).getCircle();
        // A district without circles is committed at once, and the circle list is hidden instead
        // of shown empty.
        if (ListUtils.isEmpty(circles)) {
            this.fragment.district = this.fragment.selectedDistrict;
            this.fragment.circle = "";
            this.fragment.circleListView.setVisibility(View.GONE);
            ((TextView) this.fragment.rootView.findViewById(R.id.district_text)).setText(this.fragment.district);
            this.fragment.onPopupClosed(this.view);
            return;
        }
        // The synthetic first circle copies the district's deal count, so it can show the district
        // total. For a district D the list becomes [全部D, then D's circles].
        firstCircle = new TuanBusinessListBean.Circle();
        firstCircle.setDeal_count(this.fragment.districts.get(position).getDeal_count());
        firstCircle.setName("全部" + this.fragment.selectedDistrict);
        // The 附近 district gets no synthetic entry, so its own circles start at index 0.
        if (!TextUtils.equals("附近", this.fragment.selectedDistrict)) {
            this.fragment.circles.add(firstCircle);
        }
        this.fragment.circles.addAll(circles);
        // district is not changed here; it is committed only when a circle is tapped.
        this.fragment.districtAdapter.setSelectedDistrict(this.fragment.selectedDistrict);
        this.fragment.districtAdapter.notifyDataSetChanged();
        this.fragment.circleAdapter.setCircles(this.fragment.circles);
        this.fragment.circleAdapter.setMode(3);
        this.fragment.circleListView.setVisibility(View.VISIBLE);
        this.fragment.circleAdapter.notifyDataSetChanged();
    }
}
