/*
 * Opens the phone dialer with the merchant's number filled in when the phone field is tapped. A
 * TCAgent event labelled with the merchant name is logged first.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;

class MerchantPhoneClickListener implements View.OnClickListener {

    final CustomersMerchantDetailActivity activity;

    MerchantPhoneClickListener(final CustomersMerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Nothing happens while the details are null or the number is null. An empty number string
        // still passes this check.
        if (null != activity.merchantDetail &&
                activity.merchantDetail.telephone != null) {
            TCAgent.onEvent(activity,
                    "点评商户详情页_点击电话", activity.merchantDetail.name);

            Uri phoneUrl = Uri.parse("tel:"
                    + activity.merchantDetail.telephone);
            // ACTION_DIAL only fills in the dialer and does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, phoneUrl);
            activity.startActivity(intent);
        }
    }
}
