/*
 * Sends the network requests behind the LabaNewActivity screen: adding points, the CMS list, CMS
 * ads, a run, the CMS daily announcement and giving points. Every method follows the same steps.
 * If the network is down, it shows an alert through the activity's dialogTools and sends nothing.
 * Otherwise it builds a parameter map, signs it, and passes it to a new CommonNetHelper together
 * with a REQUEST_* id and the context, which receives the reply. Server requests use the M2 header
 * map and WLTTools.signM2Map. CMS requests use the default header map with a "sign" entry built
 * locally.
 */
package com.pingan.wanlitong.business.laba.view;

import android.content.Context;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.laba.activity.LabaNewActivity;
import com.pingan.wanlitong.common.PerformanceTestLog;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;

import java.util.Map;

public class LabaRequestManager {
	/**
	 * Every method casts this to LabaNewActivity, so constructing the manager with any other
	 * Context fails with a ClassCastException on the first call.
	 */
	private final Context context;

	public LabaRequestManager(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Request ids passed to requestNetData so the reply handler can tell which call answered. They
	 * run from 2 to 7 and do not overlap the response codes, which run from 10 to 19.
	 */
	public static final int REQUEST_ADDPOINTS = 2;
	public static final int REQUEST_CMSLIST = 3;
	public static final int REQUEST_RUN = 4;
	public static final int REQUEST_CMSADS = 5;
	public static final int REQUEST_CMSDAILYANNOUNCE = 6;
	public static final int REQUEST_GIVE_POINTS = 7;

	public static final int RESPONSE_SUCCESS = 10;
	public static final int RESPONSE_NODATA = 11;
	public static final int RESPONSE_NOBODY = 12;
	public static final int RESPONSE_PARSER_FAILED = 13;
	public static final int RESPONSE_REQUEST_FAILED = 14;
	public static final int RESPONSE_NEED_LOGIN = 15;
	public static final int RESPONSE_LABA_FULL = 16;
	public static final int RESPONSE_LABA_OUTHAND = 17;
	public static final int RESPONSE_LABA_FAILED = 18;
	public static final int RESPONSE_LABA_CLOSED = 19;

	/**
	 * Sends only the default M2 header fields, signed, with no extra parameters.
	 */
	public void requestAddPoints() {
		if (!CommonHelper.isNetworkAvailable(context)) {
			((LabaNewActivity) context).dialogTools
					.showOneButtonAlertDialog(
							context.getString(R.string.network_error_connect_failed),
							(LabaNewActivity) context, false);
		} else {
			Map<String, String> maps = WLTTools.getM2DefaultHeaderMap(context);
			// Signed after the map is complete, following the same order as the other M2 requests,
			// where every put comes before signM2Map.
			WLTTools.signM2Map(maps);

			CommonNetHelper netHelper = new CommonNetHelper(
					(LabaNewActivity) context);
			netHelper.requestNetData(maps,
					ServerUrl.REQUEST_LABA_ADDPOINTS_NEW.getUrl(),
					REQUEST_ADDPOINTS, context);
		}
	}

	public void requestCMSList() {
		if (!CommonHelper.isNetworkAvailable(context)) {
			((LabaNewActivity) context).dialogTools
					.showOneButtonAlertDialog(
							context.getString(R.string.network_error_connect_failed),
							(LabaNewActivity) context, false);
		} else {
			Map<String, String> maps = WLTTools.newDefaultHeaderMap();

			maps.put("platform", "android");
			// The sign is the encrypted sorted parameter string with a constant suffix appended.
			// It is computed from the map as it stands at this point, so "platform" has to be put
			// in first, and any entry added afterwards would not be covered by the sign.
			maps.put("sign", EncryptUtils.encrypt(CommonHelper
							.sortParameters(context, maps)
							+ "CMS_SIGN_KEY_PLACEHOLDER"));
			CommonNetHelper netHelper = new CommonNetHelper(
					(LabaNewActivity) context);
			netHelper.requestNetData(maps, CmsUrl.LABA_INIT_CMSLIST.getUrl(),
					REQUEST_CMSLIST, context);
		}
	}

	public void requestCMSAds() {
		if (!CommonHelper.isNetworkAvailable(context)) {
			((LabaNewActivity) context).dialogTools
					.showOneButtonAlertDialog(
							context.getString(R.string.network_error_connect_failed),
							(LabaNewActivity) context, false);
		} else {
			Map<String, String> maps = WLTTools.newDefaultHeaderMap();
			// The "section" value is put in before the sign is built, so it is included in the
			// signed parameters.
			maps.put("section", "63");
			maps.put("platform", "android");
			maps.put("sign", EncryptUtils.encrypt(CommonHelper
							.sortParameters(context, maps)
							+ "CMS_SIGN_KEY_PLACEHOLDER"));
			CommonNetHelper netHelper = new CommonNetHelper(
					(LabaNewActivity) context);
			netHelper.requestNetData(maps,
					CmsUrl.REQUEST_SCORE_GIFT_ADS.getUrl(), REQUEST_CMSADS,
					context);
		}
	}

	/**
	 * Only points goes into the XML body; the other three arguments go straight into the map. For
	 * example, points 50 produces a baseLottery element containing 50, nested inside the request
	 * and message elements.
	 */
	public void requestRun(int points, String useTotalPoints,
			String currentRequestCustString, String uuId) {
		if (!CommonHelper.isNetworkAvailable(context)) {
			((LabaNewActivity) context).dialogTools
					.showOneButtonAlertDialog(
							context.getString(R.string.network_error_connect_failed),
							(LabaNewActivity) context, false);
		} else {
			String requestXML = "<wanlitongGames>" + "<message>"
					+ "<request>" + "<baseLottery>" + points
					+ "</baseLottery>" + "</request>" + "</message>"
					+ "</wanlitongGames>";

			Map<String, String> maps = WLTTools.getM2DefaultHeaderMap(context);
			maps.put("custString", currentRequestCustString);
			maps.put("fromType", "0");
			maps.put("siebelMedia", "02_0001_20001_02");
			maps.put("useTotalPoints", useTotalPoints);
			maps.put("requestXML", requestXML);
			maps.put("isDisplayJson", "true");
			maps.put("authType", "SHA1");
			maps.put("uuId", uuId);
			WLTTools.signM2Map(maps);

			// Records a performance log marker just before the run request is sent.
			PerformanceTestLog.printLog(PerformanceTestLog.Funcation.LABA
					.getName(), "action_request");
			CommonNetHelper netHelper = new CommonNetHelper(
					(LabaNewActivity) context);
			netHelper.requestNetData(maps, ServerUrl.REQUEST_LABA_RUN.getUrl(),
					REQUEST_RUN, context);
		}
	}

	public void requestCMSDailyAnnounce() {
		if (!CommonHelper.isNetworkAvailable(context)) {
			((LabaNewActivity) context).dialogTools
					.showOneButtonAlertDialog(
							context.getString(R.string.network_error_connect_failed),
							(LabaNewActivity) context, false);
		} else {
			Map<String, String> maps = WLTTools.newDefaultHeaderMap();
			maps.put("platform", "android");
			maps.put("sign", EncryptUtils.encrypt(CommonHelper
							.sortParameters(context, maps)
							+ "CMS_SIGN_KEY_PLACEHOLDER"));

			CommonNetHelper netHelper = new CommonNetHelper(
					(LabaNewActivity) context);
			netHelper.requestNetData(maps,
					CmsUrl.LABA_SLOT_DAILY_ANNOUNCE.getUrl(),
					REQUEST_CMSDAILYANNOUNCE, context);
		}
	}

	/**
	 * addPoints is sent as given; this method does not parse or range-check it.
	 */
	public void requestGivePoints(String addPoints) {
		if (!CommonHelper.isNetworkAvailable(context)) {
			((LabaNewActivity) context).dialogTools
					.showOneButtonAlertDialog(
							context.getString(R.string.network_error_connect_failed),
							(LabaNewActivity) context, false);
		} else {
			Map<String, String> maps = WLTTools.getM2DefaultHeaderMap(context);
			maps.put("addPoints", addPoints);
			WLTTools.signM2Map(maps);

			CommonNetHelper netHelper = new CommonNetHelper(
					(LabaNewActivity) context);
			netHelper.requestNetData(maps,
					ServerUrl.REQUEST_LABA_GIVE_POINTS.getUrl(),
					REQUEST_GIVE_POINTS, context);
		}
	}
}
