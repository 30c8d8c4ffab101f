/*
 * Handles the reply to an item-conversion API call by reading the first converted item's click_url
 * and loading it into the activity's WebView. Every failure path hands the original itemId and
 * fallbackUrl back through activity.onRebateUrlReady. These paths are an API error, an exception,
 * zero results, a missing response object and a malformed reply.
 */
package com.pingan.wanlitong.business.taobao.activity;

import com.pingan.wanlitong.common.UserInfoCommon;
import com.taobao.top.android.api.ApiError;
import com.taobao.top.android.api.TopApiListener;

import org.json.JSONException;
import org.json.JSONObject;

class ConvertItemCallback implements TopApiListener {
    final TaobaoWebViewActivity activity;
    final long itemId;
    final String fallbackUrl;

    ConvertItemCallback(TaobaoWebViewActivity activity, long itemId, String fallbackUrl) {
        this.activity = activity;
        this.itemId = itemId;
        this.fallbackUrl = fallbackUrl;
    }

    public void onComplete(JSONObject json) {
        try {
            int totalResults;
            JSONObject convertItemResponse = json.optJSONObject("tbk_mobile_items_convert_response");
            if (convertItemResponse != null) {
                totalResults = convertItemResponse.optInt("total_results", 0);
            } else {
                totalResults = 0;
            }
            if (totalResults == 0) {
                activity.onRebateUrlReady(this.itemId, this.fallbackUrl);
                return;
            }
            // Each getter throws JSONException when a level is missing, which lands in the catch
            // and falls back; only element 0 is read.
            String url = json.getJSONObject("tbk_mobile_items_convert_response").getJSONObject("tbk_items").getJSONArray("tbk_item").getJSONObject(0).optString("click_url");
            // The twelve-X token is swapped for the encoded member id followed by channelId only
            // for logged-in users; otherwise it stays in the URL.
            if (url.contains("XXXXXXXXXXXX") && UserInfoCommon.getInstance().isLogined()) {
                url = url.replace("XXXXXXXXXXXX", activity.encodeMemberId(activity.userBean.getMemberId()) + activity.channelId);
            }
            // Loading goes through activity.handler, so the WebView is touched on the handler's
            // thread rather than the callback's.
            activity.handler.post(new OpenConvertedUrlRunnable(this, url));
        } catch (JSONException e) {
            e.printStackTrace();
            activity.onRebateUrlReady(this.itemId, this.fallbackUrl);
        }
    }

    public void onError(ApiError error) {
        activity.onRebateUrlReady(this.itemId, this.fallbackUrl);
    }

    public void onException(Exception exception) {
        activity.onRebateUrlReady(this.itemId, this.fallbackUrl);
    }
}
