/*
 * Sends the slot-machine screen's server requests. Each public method checks the network, builds a
 * parameter map, signs it and hands it to RequestManager with a distinct request code from 2 to 7,
 * so the responses can be told apart. The context must be a LabaNewActivity: every path casts it
 * to that type, for the error dialog or for RequestManager, and any other context throws
 * ClassCastException. ServerUrl calls start from the common parameters and are signed with the
 * legacy key. CmsUrl calls start from the base parameters and are signed with the CMS key.
 */
package com.pingan.wanlitong.business.laba.view;

import android.content.Context;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.laba.activity.LabaNewActivity;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

/**
 * 请求帮助类
 */
public class LabaRequestHelper {
    private final Context context;

    public LabaRequestHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * 添加积分
	 */
	public void requestAddPoints() {
        // When offline, the user sees the connection-failed message and nothing is sent; every
        // other method here repeats this guard.
        if (!StringUtils.isNetworkConnected(context)) {
            ((LabaNewActivity) context).dialogTools.showMessageDialog(context
                    .getString(R.string.network_error_connect_failed), (LabaNewActivity) context, false);
            return;
        }
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
		// All parameters go into the map before signing, here and in every other method.
		SignUtil.signWithLegacyKey(params);
        new RequestManager((LabaNewActivity) context).sendRequest(params, ServerUrl.REQUEST_LABA_ADDPOINTS_NEW
                .getUrl(), 2, context);
	}
	
	/**
	 * 获取初始化CMS列表
	 */
	public void requestInitCmsList() {
		if (!StringUtils.isNetworkConnected(context)) {
            ((LabaNewActivity) context).dialogTools.showMessageDialog(context
                    .getString(R.string.network_error_connect_failed), (LabaNewActivity) context, false);
            return;
        }
		// The base parameters are built without the context, unlike buildCommonParams.
		Map<String, String> params = RequestParamsBuilder.buildBaseParams();
		params.put("platform", "android");
		SignUtil.signWithCmsKey(params);
        new RequestManager((LabaNewActivity) context).sendRequest(params, CmsUrl.LABA_INIT_CMSLIST
                .getUrl(), 3, context);
	}
	
	/**
	 * 请求广告图
	 */
	public void requestScoreGiftAds() {
		if (!StringUtils.isNetworkConnected(context)) {
            ((LabaNewActivity) context).dialogTools.showMessageDialog(context
                    .getString(R.string.network_error_connect_failed), (LabaNewActivity) context, false);
            return;
        }
		Map<String, String> params = RequestParamsBuilder.buildBaseParams();
		// This CMS call also names a section, which the other CMS calls do not; the value is sent
		// unchanged.
		params.put("section", "63");
		params.put("platform", "android");
		SignUtil.signWithCmsKey(params);
        new RequestManager((LabaNewActivity) context).sendRequest(params, CmsUrl.REQUEST_SCORE_GIFT_ADS
                .getUrl(), 5, context);
	}
	
	/**
	 * 老虎机活动运行接口
	 * @param step step
	 * @param totalPoints totalPoints
     * @param custString custString
     * @param uuId uuId
	 */
	public void requestLabaRun(int step, String totalPoints, String custString, String uuId) {
		if (!StringUtils.isNetworkConnected(context)) {
            ((LabaNewActivity) context).dialogTools.showMessageDialog(context
                    .getString(R.string.network_error_connect_failed), (LabaNewActivity) context, false);
            return;
        }
        // The step is concatenated unchanged into the XML body, so step 3 gives
        // <wanlitongGames><message><request><baseLottery>3</baseLottery></request></message></wanlitongGames>.
        String requestXml = "<wanlitongGames><message><request><baseLottery>"
                + step
                + "</baseLottery></request></message></wanlitongGames>";

		Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
		params.put("custString", custString);
		params.put("fromType", "0");
		params.put("siebelMedia", "02_0001_20001_02");
		params.put("useTotalPoints", totalPoints);
		params.put("requestXML", requestXml);
		params.put("isDisplayJson", "true");
		params.put("authType", "SHA1");
		params.put("uuId", uuId);
		SignUtil.signWithLegacyKey(params);
        new RequestManager((LabaNewActivity) context).sendRequest(params, ServerUrl.REQUEST_LABA_RUN
                .getUrl(), 4, context);
	}
	
	/**
	 * 获取每日播报
	 */
	public void requestDailyAnnounce() {
		if (!StringUtils.isNetworkConnected(context)) {
            ((LabaNewActivity) context).dialogTools.showMessageDialog(context
                    .getString(R.string.network_error_connect_failed), (LabaNewActivity) context, false);
            return;
        }
		Map<String, String> params = RequestParamsBuilder.buildBaseParams();
		params.put("platform", "android");
		SignUtil.signWithCmsKey(params);
        new RequestManager((LabaNewActivity) context).sendRequest(params, CmsUrl.LABA_SLOT_DAILY_ANNOUNCE
                .getUrl(), 6, context);
	}
	
	/**
	 * 捐赠积分
	 */
	public void requestGivePoints(String addPoints) {
		if (!StringUtils.isNetworkConnected(context)) {
            ((LabaNewActivity) context).dialogTools.showMessageDialog(context
                    .getString(R.string.network_error_connect_failed), (LabaNewActivity) context, false);
            return;
        }
		
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
		// addPoints is sent exactly as the caller passes it, with no check on its format.
		params.put("addPoints", addPoints);
		SignUtil.signWithLegacyKey(params);
        new RequestManager((LabaNewActivity) context).sendRequest(params, ServerUrl.REQUEST_LABA_GIVE_POINTS
                .getUrl(), 7, context);
	}
	
}
