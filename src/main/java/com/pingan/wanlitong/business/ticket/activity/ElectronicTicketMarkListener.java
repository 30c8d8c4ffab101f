/*
 * Applies the used/unused toggle chosen in the long-press dialog. It logs an analytics event that
 * matches the fragment's current voucherState, then dismisses the dialog. It converts the stored
 * raw position to a ticket index, records that ticket in ticketMap under the index, and calls
 * changeCouponStatus with its orderId, the current state and the index.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.view.View;

import com.pingan.wanlitong.business.ticket.bean.TicketBean;
import com.pingan.wanlitong.d.SingleItemDialog;
import com.tendcloud.tenddata.TCAgent;

class ElectronicTicketMarkListener implements View.OnClickListener {
    final  ElectronicTicketItemLongClickListener parentListener;

    final SingleItemDialog dialog;
    final int position;

    ElectronicTicketMarkListener(ElectronicTicketItemLongClickListener parentListener, SingleItemDialog dialog, int position) {
        this.parentListener = parentListener;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(parentListener.fragment.voucherState.equals(ElectronicTicketFragment.STATE_USED)) {
            TCAgent.onEvent(parentListener.fragment.getActivity(),"event_jz_0061_电子券_更改为未使用","电子券_更改为未使用");//更改为未使用
        }
        else if(parentListener.fragment.voucherState.equals(ElectronicTicketFragment.STATE_UNUSED)){
            TCAgent.onEvent(parentListener.fragment.getActivity(),"event_jz_0062_电子券_更改为已使用","电子券_更改为已使用");//更改为已使用
        }
        dialog.dismiss();
        int itemAt = position - parentListener.fragment.listView.getHeaderViewsCount();
        // The position was captured when the long press happened, so this index assumes the list
        // has not changed since the dialog opened.
        TicketBean ticket = parentListener.fragment.tickets.get(itemAt);
        parentListener.fragment.ticketMap.put(itemAt, ticket);
        String orderId = ticket.orderId;
        parentListener.fragment.changeCouponStatus(orderId, parentListener.fragment.voucherState, itemAt);
    }
}
