/*
 * Opens the merchant detail screen for one business of a deal ticket, after logging an analytics
 * event whose label is the ticket name plus a fixed suffix.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.view.View;

import com.pingan.wanlitong.business.dazhongdianping.activity.CustomersMerchantDetailActivity;
import com.pingan.wanlitong.business.dazhongdianping.bean.DaZhongDealDetailResponse;
import com.tendcloud.tenddata.TCAgent;

class DianpingMerchantListener implements View.OnClickListener {
    final DianpingTicketDetailActivity activity;
    final DaZhongDealDetailResponse.DaZhongBusinessBean business;

    DianpingMerchantListener(DianpingTicketDetailActivity activity, DaZhongDealDetailResponse.DaZhongBusinessBean business) {
        this.activity = activity;
        this.business = business;
    }

    @Override
    public void onClick(View v) {
        TCAgent.onEvent(activity, "我的电子券_进入团购电子券_查看商户", activity.ticket.name + "查看商户");
        // Uses the business_id of the bean bound at construction, so each merchant entry needs its
        // own listener instance.
        CustomersMerchantDetailActivity.start(activity, business.business_id);
    }
}
