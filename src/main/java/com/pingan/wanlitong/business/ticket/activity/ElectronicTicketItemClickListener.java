/*
 * Opens the detail screen for a tapped ticket in the fragment's list. The list position is shifted
 * by the header count to index fragment.tickets. The ticket's productType then picks the target:
 * "100" goes to DianpingTicketDetailActivity and any other value to TicketDetailActivity. Both
 * receive the bean under the "ticketDetail" extra.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.ticket.bean.TicketBean;
import com.pingan.wanlitong.util.ListUtils;

class ElectronicTicketItemClickListener implements AdapterView.OnItemClickListener {
    final ElectronicTicketFragment fragment;

    ElectronicTicketItemClickListener(ElectronicTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent;
        if (!ListUtils.isEmpty(fragment.tickets)) {          //因为加了头部，所以需要减去头部数量
            int itemAt = position - fragment.listView.getHeaderViewsCount();
            // A tap on a header row gives a negative index and is ignored; for example, position 0
            // with one header yields -1.
            if (itemAt < 0) {
                return;
            }
            TicketBean ticket = fragment.tickets.get(itemAt);
            //如果productType=100,表示大众点评产品   跳转到大众点评 团购电子券详情界面
            if("100".equals(ticket.productType)){
                intent = new Intent(fragment.getActivity(), DianpingTicketDetailActivity.class);
                intent.putExtra("ticketDetail", ticket);
                fragment.startActivity(intent);
            }else{
                intent = new Intent(fragment.getActivity(), TicketDetailActivity.class);
                intent.putExtra("ticketDetail", ticket);
                fragment.startActivity(intent);
            }
        }
    }
}
