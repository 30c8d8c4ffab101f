/*
 * Builds and sends two requests: one for share text and one for a city list by location, both
 * through a RequestManager that reports to the callback held here. Each request starts from the
 * base parameters, adds its own fields, signs the map and then sends it.
 */
package com.pingan.wanlitong.business.dazhongdianping.request;

import android.content.Context;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

public class DianPingRequest {

    private Context context;
    private ResponseCallback listener;

    public DianPingRequest(Context context) {
        this.context = context;
        // The context must also implement ResponseCallback or this cast throws ClassCastException.
        // That object becomes the listener of every RequestManager created here.
        this.listener = (ResponseCallback) context;
    }


    /**
     * 请求分享文案
     */
    public void requestShareText(int threeCategory_id) {
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("section", "0");
        params.put("type", threeCategory_id + "");
        params.put("platform", "android");
        // Signing runs after every field has been put, so a field added after this call would not
        // be in the map the signer saw.
        SignUtil.signWithCmsKey(params);
        RequestManager requestManager = new RequestManager(listener);
        requestManager.sendRequest(params, CmsUrl.REQUEST_SHARE_TEXT.getUrl(), 100, context);
    }

    /**
     * 大众点评获取城市列表
     */
    public void requestCityList(double longitude, double latitude) {
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("lng", String.valueOf(longitude));
        params.put("lat", String.valueOf(latitude));
        params.put("platform", "android");
        // As in requestShareText, the coordinates and platform are put before signing, so all of
        // them are in the map when SignUtil receives it.
        SignUtil.signWithCmsKey(params);
        RequestManager requestManager = new RequestManager(listener);
        requestManager.sendRequest(params, CmsUrl.GET_DIANPING_CITY_LIST.getUrl(), 101, context);
    }
}
