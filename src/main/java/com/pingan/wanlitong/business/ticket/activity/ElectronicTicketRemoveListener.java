/*
 * Finishes removing a ticket when its animation ends: the bean leaves tickets, its index leaves
 * ticketMap, and the adapter is notified. If fewer than five tickets remain, it fetches the next
 * page when one exists. Otherwise it resets totalPage, sets isRefreshing, and reloads page 1.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.view.animation.Animation;

import com.pingan.wanlitong.business.ticket.bean.TicketBean;

/**
 * 动画后将item移去
 *
 */
class ElectronicTicketRemoveListener implements Animation.AnimationListener {
    final ElectronicTicketFragment fragment;
    final TicketBean bean;
    final int position;

    ElectronicTicketRemoveListener(ElectronicTicketFragment fragment, TicketBean bean, int position) {
        this.fragment = fragment;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Removes the ticket by object, not by index, so position is used only as the ticketMap
        // key.
        fragment.tickets.remove(bean);
        fragment.ticketMap.remove(position);
        fragment.adapter.notifyDataSetChanged();

        //若删除一个之后小于5个，且有更多页，则加载下一页
        if(fragment.tickets.size() < 5) {
            //是否有下一页
            if(fragment.currentPage < fragment.totalPage) {
                if(fragment.currentPage < fragment.totalPage) {
                    fragment.loadPage(++fragment.currentPage, false);
                }
            }
            else {
                //没有下一页,重新加载第一页
                fragment.totalPage = 0;
                fragment.isRefreshing = true;
                fragment.loadPage(1, true);
            }
        }
    }
}
