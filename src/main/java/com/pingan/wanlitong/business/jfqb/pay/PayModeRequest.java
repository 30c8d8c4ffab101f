/*
 * Sends the pay-mode request for a given number of points. The constructor casts the context to
 * ResponseCallback, so the context has to implement that interface, or a ClassCastException
 * follows. That callback is then handed to each RequestManager created for a request.
 */
package com.pingan.wanlitong.business.jfqb.pay;

import android.content.Context;

import com.pingan.common.http.RequestManager;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

public class PayModeRequest {
    private Context context;
    private ResponseCallback payActivity;

    public PayModeRequest(Context context) {
        this.context = context;
        payActivity = (ResponseCallback) context;
    }

    public void requestPayMode(long points) {
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
        // The points are added to the map before the signing call runs on it.
        params.put("points", points + "");

        SignUtil.signWithLegacyKey(params);
        RequestManager request = new RequestManager(payActivity);
        request.sendRequest(params, ServerUrl.GET_PAY_MODE.getUrl(), 1,
                context);
    }
}
