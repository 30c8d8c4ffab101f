/*
 * Records share-panel analytics events. Each send method builds a small map keyed "Pluginid" (plus
 * "To" for a share) and passes it to AnydoorTools.recordEvent, using the module label and an event
 * label read from string resources. Call setPluginUid before sending, because every event carries
 * that id.
 */
package com.pingan.anydoor.module.share;

import android.content.Context;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.AppResources;

import java.util.HashMap;
import java.util.Map;

public final class ShareTalkingDataSet {

	private final static String TAG = "ShareTalkingDataSet";

	private static ShareTalkingDataSet instance;

	private static String wxUserChannel = "WX_USER";
	private static String wxCircleChannel = "WX_CIRCLE";
	private static String weiboChannel = "WEIBO";
	private static String qqUserChannel = "QQ_USER";
	private static String qqZoneChannel = "QQ_ZONE";

	private static final String TO_KEY = "To";
	private static final String PLUGIN_ID_KEY = "Pluginid";
	//模块名称
	private String moduleName;
	//分享事件
	private String shareReqText;
	//取消事件
	private String cancelReqText;
	//复制链接事件
	private String copyReqText;
	/**
	 * Sent as the Pluginid value of every event; stays null until setPluginUid is called.
	 */
	private String pluginUid;

	/**
	 * All four labels are looked up through AppResources here, so resources must be available when
	 * getInstance first builds the instance.
	 */
	public ShareTalkingDataSet() {
		this.moduleName = AppResources.getResources().getString(
				R.string.talking_data_module_share);
		this.shareReqText = AppResources.getResources().getString(
				R.string.talking_data_req_share);
		this.copyReqText = AppResources.getResources().getString(
				R.string.talking_data_req_copy);
		this.cancelReqText = AppResources.getResources().getString(
				R.string.talking_data_req_cancel);
	}

	/**
	 * Caches the first instance. Because the constructor is public, other instances can still
	 * exist, and each one has its own pluginUid.
	 */
	public static ShareTalkingDataSet getInstance() {
		if (instance == null) {
			instance = new ShareTalkingDataSet();
		}
		return instance;
	}

	/**
	 * 分享事件(例如pluginUid 为 06, 至为"WX_USER")分享跳出控件(点击来源模块)
	 * 
	 * @param context
	 */
	public final void sendShareReq2(Context context, String to) {

		// Example: after setPluginUid("06"), sendShareReq2(ctx, "WX_USER") records {Pluginid=06,
		// To=WX_USER} under the share module label and the share event label.
		HFLogger.d(TAG, "sendShareReq(). to " + to);
		Map<String, String> datas = new HashMap<String, String>();
		datas.put(PLUGIN_ID_KEY, pluginUid);
		datas.put(TO_KEY, to);
		AnydoorTools.recordEvent(context, moduleName, shareReqText, datas);
	}

	/**
	 * 取消事件(例如pluginUid 为 06): 在分享跳出控件中(点击来源模块)
	 * 
	 * @param context
	 */
	public final void sendCancelReq2(Context context) {
		HFLogger.d(TAG, "sendCancelReq().");
		// Cancel and copy events carry only the plugin id, with no target key.
		Map<String, String> datas = new HashMap<String, String>();
		datas.put(PLUGIN_ID_KEY, pluginUid);
		AnydoorTools.recordEvent(context, moduleName, cancelReqText, datas);
	}

	/**
	 * 复制事件(例如pluginUid 为 06): 在分享跳出控件中(点击来源模块)
	 * 
	 * @param context
	 */
	public final void sendCopyReq2(Context context) {
		HFLogger.d(TAG, "sendCopyReq().");
		Map<String, String> datas = new HashMap<String, String>();
		datas.put(PLUGIN_ID_KEY, pluginUid);
		AnydoorTools.recordEvent(context, moduleName, copyReqText, datas);
	}

	public final void setPluginUid(String pluginUid) {
		this.pluginUid = pluginUid;
	}
}
