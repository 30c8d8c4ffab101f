/*
 * Opens the map screen for the merchant when its address is tapped. It records a TCAgent event
 * first, then starts MyMapActivity with longitude, latitude and store name as intent extras.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.common.map.activity.MyMapActivity;
import com.tendcloud.tenddata.TCAgent;

class MerchantMapClickListener implements View.OnClickListener {

    final CustomersMerchantDetailActivity activity;

    MerchantMapClickListener(final CustomersMerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A null merchantDetail opens no map. A coordinate of exactly 0.0 on either axis is
        // treated as missing, so merchants without a stored position also open nothing.
        if (null != activity.merchantDetail &&
                activity.merchantDetail.lat != 0.0d && activity.merchantDetail.lng != 0.0d) {
            TCAgent.onEvent(activity,
                    "点评商户详情页_点击地址查看地图", "点评商户详情页_点击地址查看地图");

            Intent intent = new Intent(activity, MyMapActivity.class);
            // The extra keys here must match the keys the map screen reads.
            intent.putExtra("longitude", activity.merchantDetail.lng);
            intent.putExtra("latitude", activity.merchantDetail.lat);
            intent.putExtra("storeName", activity.merchantDetail.name);
            activity.startActivity(intent);
        }

    }
}
