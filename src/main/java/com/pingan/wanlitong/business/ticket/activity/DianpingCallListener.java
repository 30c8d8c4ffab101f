/*
 * Opens the phone dialer for one deal business, which is fixed when the listener is built. A click
 * logs an analytics event and starts the dialer only when that business has a non-null telephone.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pingan.wanlitong.business.dazhongdianping.bean.DaZhongDealDetailResponse;
import com.tendcloud.tenddata.TCAgent;

class DianpingCallListener implements View.OnClickListener {
    final DianpingTicketDetailActivity activity;
    final DaZhongDealDetailResponse.DaZhongBusinessBean business;

    DianpingCallListener(DianpingTicketDetailActivity activity, DaZhongDealDetailResponse.DaZhongBusinessBean business) {
        this.activity = activity;
        this.business = business;
    }

    @Override
    public void onClick(View v) {
        if (business.telephone != null) {
            TCAgent.onEvent(activity, "我的电子券_进入团购电子券_拨打电话", "我的电子券_进入团购电子券_拨打电话");
            Uri uri = Uri.parse("tel:" + business.telephone);
            // ACTION_DIAL only fills in the number in the dialer; the user still places the call,
            // so no call permission is involved.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(intent);
        }
    }
}
