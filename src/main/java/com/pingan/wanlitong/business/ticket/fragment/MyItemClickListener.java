/*
 * Opens a detail screen when a valid coupon is tapped, passing the TicketBean under the
 * "ticketDetail" extra. Product type "100" goes to one detail activity, and every other type goes
 * to ElectronicCouponDetailActivity.
 */
package com.pingan.wanlitong.business.ticket.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.ticket.activity.DianpingTicketDetailActivity;
import com.pingan.wanlitong.business.ticket.activity.ElectronicCouponDetailActivity;
import com.pingan.wanlitong.business.ticket.bean.TicketBean;
import com.pingan.wanlitong.util.ListUtils;

class MyItemClickListener implements AdapterView.OnItemClickListener {

    MyItemClickListener(MyCouponListFragment fragment) {
        this.fragment = fragment;
    }

    final MyCouponListFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks do nothing while the adapter holds no data.
        if (!ListUtils.isEmpty(fragment.adapter.getData())) {
            // Header views count toward the list position, so they are subtracted. With one
            // header, position 2 maps to adapter item 1, and a header tap gives a negative index
            // and is skipped.
            int newPositon = position - fragment.listView.getHeaderViewsCount();
            if (newPositon >= 0) {
                TicketBean tempTicketBean = fragment.adapter.getData().get(newPositon);
                if ("100".equals(tempTicketBean.productType)) {
                    Intent intent = new Intent(fragment.getActivity(), DianpingTicketDetailActivity.class);
                    intent.putExtra("ticketDetail", tempTicketBean);
                    fragment.startActivity(intent);
                } else {
                    Intent intent = new Intent(fragment.getActivity(), ElectronicCouponDetailActivity.class);
                    intent.putExtra("ticketDetail", tempTicketBean);
                    fragment.startActivity(intent);
                }
            }
        }
    }
}
