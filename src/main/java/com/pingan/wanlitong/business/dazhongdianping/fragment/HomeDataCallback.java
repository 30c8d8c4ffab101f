/*
 * Receives the raw reply to requestHomeData. It dismisses the loading dialog and decodes the bytes
 * as a JSON string into DianPingCategoryHomeResponse. When all three success flags hold, it saves
 * the raw JSON in AppPrefs for the next launch and binds the response to the fragment.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianPingCategoryHomeResponse;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.util.JsonParser;

class HomeDataCallback implements ResponseCallback {
    final DianPingHomeFragment homeFragment;

    HomeDataCallback(DianPingHomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void deliver(Object result, int requestCode) {
        // loader stays null until the fragment's onActivityCreated has run.
        if (homeFragment.loader != null)
            homeFragment.loader.dismissLoading();
        DianPingCategoryHomeResponse response;
        try {
            // The bytes are decoded with the platform's default charset.
            String data = new String((byte[]) result);
            Logger2.i("DPChannel", "jsonData = " + data);
            response = JsonParser.fromJson(data,
                    DianPingCategoryHomeResponse.class);
            if (response.isSuccess() && response.isResultSuccess()
                    && response.isResultChanged()) {
                // Only replies passing all three flags are cached and bound. A parse error or a
                // false flag leaves both the cache and the screen unchanged.
                AppPrefs.getInstance().setDianPingHomeData(data);
                homeFragment.bindResponse(response);
            }
        } catch (Exception e) {

        }
    }
}
