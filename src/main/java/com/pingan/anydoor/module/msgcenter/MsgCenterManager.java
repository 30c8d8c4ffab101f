/*
 * Wraps a native message store and pull engine in a process-wide singleton that fetches pushed
 * messages for the logged-in user, keeps them locally and reports them to H5 pages. initMsgCenter
 * must run first: it opens the native store, sets anydoorInfo and pushAppId, and registers the
 * main-looper handler. requestMessage and requestNextMessage pass a signed request bundle to
 * native code. When message 8194 or 8195 reaches the handler, buildPullMsgJson reads back session
 * fields (clientNo, memberId, accessTicket, mcSecret), which later requests and local queries
 * reuse, then broadcasts the result and answers any pending JS callback. checkLoginStatus
 * separately sends an AES- and RSA-wrapped login check over HTTP.
 */
package com.pingan.anydoor.module.msgcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hfasynchttp.http.Base64;
import com.garnonia.hyperion.core.hfasynchttp.http.RequestParams;
import com.garnonia.hyperion.core.hfendecrypt.RSACoder;
import com.garnonia.hyperion.core.hfendecrypt.SHACoder;
import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hfhybird.HFJsCallbackParam;
import com.garnonia.hyperion.core.hfjson.HFJson;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.garnonia.hyperion.core.hfmessage.HFHandler;
import com.garnonia.hyperion.core.hfmessage.HFMessage;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.AnydoorConfigConstants;
import com.pingan.anydoor.common.InitialConfigManager;
import com.pingan.anydoor.common.db.AnydoorDatabase;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.http.HttpManager;
import com.pingan.anydoor.common.http.HttpResponseCallback;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.model.LoginInfo;
import com.pingan.anydoor.common.utils.AESCBCUtils;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.hybrid.activity.MsgCenterWebviewActivity;
import com.pingan.anydoor.hybrid.bridge.ADH5IfManager;
import com.pingan.anydoor.jni.ADMessageCenterJNI;
import com.pingan.anydoor.module.msgcenter.module.MsgItem;
import com.pingan.anydoor.module.pcenter.model.EncryptPersonalCenterData;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.module.push.ADpushManager;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Final with a private constructor, so getInstance is the only way to obtain it. All session state
 * lives in instance fields shared by the request, handler and query methods.
 */
public final class MsgCenterManager {

	private static final String TAG = "ADMsgCenterManager";
	private static final String SHA1VALUE = "SHA1Value";
	private static final String TIMESTAMP = "timestamp";
	private static final String RSA_PUBLIC_KEY_CONFIG = "pcenterrsapublickey";
	private static final String RSA_PRIVATE_KEY_CONFIG = "pcenterrsaprivatekey";
	/**
	 * Native bridge to the message database and pull logic. It is created in the constructor, and
	 * every method checks it for null before calling it, returning false, 0, an empty list or an
	 * empty string when it is missing.
	 */
	private ADMessageCenterJNI messageCenterJni = null;
	/**
	 * Set from the native init result. Once it is true, a second initMsgCenter call returns false
	 * at once and does nothing.
	 */
	private boolean initialized = false;
	/**
	 * clientNo and memberId scope every local query. buildPullMsgJson overwrites them from the
	 * native pull result, clearSession resets them to "", and getUserId prefers clientNo over
	 * memberId.
	 */
	private String clientNo = "";
	private String memberId = "";
	private String accessTicket = "";
	/**
	 * The config value looked up with the host appId as key, filled in initMsgCenter. It stays ""
	 * until then, and getConfigOrEmpty also gives "" when the config has no entry.
	 */
	private String pushAppId = "";
	private String timestamp = "";
	/**
	 * Result code of the last pull, read in buildPullMsgJson. Only a value equal to DEFAULT_CODE
	 * lets mcSecret be replaced.
	 */
	private String code = "";
	/**
	 * Secret returned by the server. computeSignature returns "" while this is empty, so the first
	 * request after start or clearSession goes out with an empty mcSign.
	 */
	private String mcSecret = "";
	private String mcSign = "";
	private static final String DEFAULT_CODE = "0";
	private static final String HMAC_KEY = "YOUR_HMAC_KEY";

	/**
	 * Protected-message counts from the last pull, kept as raw strings. They are only copied into
	 * the JSON that buildPullMsgJson returns.
	 */
	private String selfProtectedMsgSize = "";
	private String otherProtectedMsgSize = "";
	/**
	 * 15 * 60 * 1000 = 900000 ms, the window after the stored login_time beyond which
	 * isLoginExpired reports true.
	 */
	private static int TIME_OUT = 15 * 60 * 1000;

	/**
	 * Result hook for checkLoginStatus. onSuccess receives the raw encrypted response body, and
	 * onFailure receives the error's string form.
	 */
	public interface LoginCheckCallback {

		void onSuccess(HFJsCallbackParam param, String callback, String msg);

		void onFailure(String message);

	}

	/**
	 * Null-safe config lookup: a null key or a missing config entry both give "", so callers can
	 * concatenate or compare the result without null checks.
	 */
	public static String getConfigOrEmpty(String key) {
		if (key == null) {
			return "";
		}
		String val = ADConfigManager.getInstance().getConfig(key);
		return val == null ? "" : val;
	}

	/**
	 * True when the time since the last successful pull, stored as messageRequestTime by the
	 * handler, exceeds the configured limit in seconds. For example, with a limit of 300 a pull is
	 * allowed 300001 ms after the last one. Taking the absolute value also allows a pull when the
	 * clock was set backwards past the limit. With no stored time the default of 0 makes this
	 * true.
	 */
	public static boolean shouldPullMessage() {

		return Math.abs(System.currentTimeMillis() - PreferencesUtils.getLongWithDefault(PAAnydoor.getInstance().getContext(), "messageRequestTime", 0L)) > InitialConfigManager
				.getInstance().getMessageTimeLimit() * 1000L;

	}

	/**
	 * With no stored login_time the default of 0 makes this true. Unlike shouldPullMessage there
	 * is no absolute value, so a stored time in the future counts as not expired.
	 */
	public static boolean isLoginExpired() {
		return System.currentTimeMillis() - PreferencesUtils.getLongWithDefault(PAAnydoor.getInstance().getContext(), "login_time", 0L) > TIME_OUT;
	}

	/**
	 * Normalises null to "" so later isEmpty checks and string building need no null guard.
	 */
	private void setClientNo(String clientNo) {
		this.clientNo = clientNo == null ? "" : clientNo;
	}

	private void setMemberId(String memberId) {
		this.memberId = memberId == null ? "" : memberId;
	}

	private MsgCenterManager() {
		messageCenterJni = new ADMessageCenterJNI();
	}

	/**
	 * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
	 * initialisation makes that creation thread-safe without locking.
	 */
	private static class SingletonHolder {
		static final MsgCenterManager INSTANCE = new MsgCenterManager();
	}

	public static MsgCenterManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Returns false without side effects if the context is null, init already succeeded, or the
	 * files directory path is empty. After the native init it registers the handler and starts the
	 * display cache whatever that init returned.
	 */
	public boolean initMsgCenter(Context context) {
		if (context == null || initialized || messageCenterJni == null) {
			return false;
		}

		String cachePath = null;
		File privateFilePath = context.getFilesDir();
		if (privateFilePath != null) {
			cachePath = privateFilePath.getAbsolutePath();
		}
		if (TextUtils.isEmpty(cachePath)) {
			return false;
		}
		// The native store receives a directory prefix, so a trailing slash is forced. For
		// example, /data/x/files becomes /data/x/files/.
		if (!cachePath.endsWith("/")) {
			cachePath += "/";
		}
		String dbName = "anydoor_msg";
		HFLogger.d(TAG, "msg center before init ");

		// anydoorInfo is assigned only here, so requestMessage, requestNextMessage,
		// markReadedByMsgTime and checkLoginStatus depend on this method having run.
		anydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();
		String deviceId = "";
		if (anydoorInfo != null) {
			deviceId = anydoorInfo.devicedId;
			String appId = anydoorInfo.appId;
			pushAppId = getConfigOrEmpty(appId);
		}

		// The device id is "" when PAAnydoor has no info yet. pushAppId is then also left at "".
		initialized = messageCenterJni.init(cachePath, dbName, deviceId);
		HFLogger.d(TAG, "msg center after init = " + initialized);
		// Registration lets the handler below receive pull status messages 8193, 8194 and 8195 on
		// the main looper.
		HFMessage.registerMessageHandler(this.msgHandler);

		MsgDisplayCache.getInstance().start();
		MsgDisplayCache.getInstance().update();

		return initialized;
	}

	/**
	 * Prefers clientNo, then memberId, and gives "" when both are empty. It relies on both fields
	 * being non-null, which the setters and buildPullMsgJson ensure.
	 */
	private String getUserId() {
		if (!clientNo.isEmpty()) {
			return clientNo;
		}
		if (!memberId.isEmpty()) {
			return memberId;
		}
		return "";
	}

	/**
	 * Counts messages whose displayed status is "1" over the full key range 0 to
	 * Integer.MAX_VALUE. It posts bus event 43 only when the switch is "Y" and the count is
	 * positive. A switch value other than "Y" or "N" still allows requests but suppresses this
	 * event.
	 */
	public static void notifyUnreadCount() {
		int numUnreaded = 0;
		MsgCenterManager centerMgr = MsgCenterManager.getInstance();
		if (centerMgr.messageCenterJni != null) {
			numUnreaded = centerMgr.messageCenterJni.GetMsgDataCountByDisplayedStatus(centerMgr.clientNo, centerMgr.memberId, centerMgr.pushAppId, "1", 0, Integer.MAX_VALUE);
		}
		HFLogger.d(TAG, " msg center request numUnreaded=" + numUnreaded);
		if ("Y".equalsIgnoreCase(InitialConfigManager.getInstance().getMsgCenterSwitch()) && numUnreaded > 0) {
			EventBus.getDefault().post(new BusEvent(43, null));
		}
	}

	/**
	 * Queries native by business type and protect type within the given time range. Rows come back
	 * as Bundles and are mapped to MsgItem. The result is empty when the native bridge is missing.
	 */
	private ArrayList<MsgItem> loadMsgsByBusinessType(String businessType, String readStatus, int startTime, int endTime, String startTimeStamp, String endTimeStamp) {
		ArrayList<MsgItem> rtList = new ArrayList<MsgItem>();
		if (messageCenterJni != null) {

			ArrayList<Bundle> list = new ArrayList<Bundle>();
			HFLogger.d(TAG, "getMsgDataByBusinessType::mClientNo = " + clientNo + ", mMemberId = " + memberId + ""
							+ "" + ",mPushAppId = " + pushAppId + ",businesstype = " + businessType + ",protecttype = " + readStatus
			);
			messageCenterJni.GetMsgDataByBusinessType(clientNo, memberId, pushAppId, businessType, readStatus, startTime, endTime, startTimeStamp, endTimeStamp, list);
			copyBundlesToMsgItems(list, rtList);
		}
		return rtList;
	}

	/**
	 * Same as loadMsgsByBusinessType with an extra read-status filter, which the log labels as
	 * msgType. The result is scoped to the current clientNo, memberId and pushAppId.
	 */
	public ArrayList<MsgItem> loadMsgsByBusinessTypeAndReadStatus(String msgType, String businessType, String readStatus, int startTime, int endTime, String startTimeStamp, String endTimeStamp) {
		ArrayList<MsgItem> rtList = new ArrayList<MsgItem>();
		if (messageCenterJni != null) {
			ArrayList<Bundle> list = new ArrayList<Bundle>();
			HFLogger.d(TAG, "getMsgDataByBusinessTypeAndReadStatus::mClientNo = " + clientNo + ", mMemberId = " + memberId + ""
							+ "" + ",mPushAppId = " + pushAppId + ",readstatus = " + msgType + ",businesstype = " + businessType + ",protecttype = " + readStatus
			);
			messageCenterJni.GetMsgDataByBusinessTypeAndReadStatus(clientNo, memberId, pushAppId, msgType, businessType, readStatus, startTime, endTime, startTimeStamp, endTimeStamp, list);
			copyBundlesToMsgItems(list, rtList);
		}
		return rtList;
	}

	/**
	 * Maps each native Bundle row to a MsgItem by fixed key names. Missing keys leave the field
	 * null. A null rtList makes this do nothing, while list must not be null.
	 */
	private static void copyBundlesToMsgItems(ArrayList<Bundle> list, ArrayList<MsgItem> rtList) {
		if (rtList != null) {
			// Clears first so the target list holds only rows from this query.
			rtList.clear();
			for (int i = 0; i < list.size(); i++) {
				Bundle b = list.get(i);
				MsgItem item = new MsgItem();
				item.pullMessageId = b.getString("pullMessageId");
				item.appId = b.getString("appId");
				item.msgTitle = b.getString("msgTitle");
				item.msgContent = b.getString("msgContent");
				item.businessType = b.getString("businessType");
				item.msgType = b.getString("msgType");
				item.imgUrl = b.getString("imgUrl");
				item.tag = b.getString("tag");
				item.actionType = b.getString("actionType");
				item.actionValue = b.getString("actionValue");
				item.isReaded = b.getString("isReaded");
				item.msgTime = b.getString("msgTime");
				item.isDisplayed = b.getString("isDisplayed");
				item.businessTypeTxt = b.getString("businessTypeTxt");
				item.userType = b.getString("userType");
				item.userId = b.getString("userId");
				item.pullMsgTime = b.getString("pullMsgTime");
				item.msgTime = b.getString("msgTime");
				item.exParams = b.getString("exParams");
				item.isProtected = b.getString("isProtected");
				rtList.add(item);
			}
		}
	}

	/**
	 * Changes one message's displayed flag in the native store. It returns false when the bridge
	 * is missing.
	 */
	private boolean updateDisplayedStatus(String pullMessageId, boolean isDisplayed) {
		if (messageCenterJni != null) {

			return messageCenterJni.UpdateMsgDataDisplayedStatus(pullMessageId, isDisplayed);
		}
		return false;
	}

	/**
	 * Stores a pull-time record from the Bundle's keys. getPullTime reads these back by pushAppId
	 * and message type.
	 */
	public boolean addPullTimeData(Bundle data) {
		return (messageCenterJni != null) ? messageCenterJni.AddMsgPullTimeData(data) : false;
	}

	public boolean deleteAllPullTimeData() {
		return (messageCenterJni != null) ? messageCenterJni.DeleteAllMsgPullTimeData() : false;
	}

	/**
	 * Deletes every stored message for the current clientNo and memberId, not filtered by
	 * pushAppId.
	 */
	public boolean deleteAllMsgData() {
		return (messageCenterJni != null) ? messageCenterJni.DeleteAllMsgData(clientNo, memberId) : false;
	}

	/**
	 * Deletes messages that match all three filters, scoped to the current user and pushAppId.
	 */
	public boolean deleteMsgDataByCondition(String businessType, String readStatus, String protectType) {
		return (messageCenterJni != null) ? messageCenterJni.DeleteMsgDataByCondition(clientNo, memberId, pushAppId, businessType, readStatus, protectType) : false;
	}

	/**
	 * Copies the MsgItem fields into a Bundle with the same key names that copyBundlesToMsgItems
	 * reads. pullMsgTime is not written. It returns false for a null item or a missing bridge.
	 */
	public boolean addMsgData(MsgItem msg) {
		if (messageCenterJni != null && msg != null) {
			Bundle bundle = new Bundle();
			bundle.putString("pullMessageId", msg.pullMessageId);
			bundle.putString("appId", msg.appId);
			bundle.putString("msgTitle", msg.msgTitle);
			bundle.putString("msgContent", msg.msgContent);
			bundle.putString("businessType", msg.businessType);
			bundle.putString("msgType", msg.msgType);
			bundle.putString("imgUrl", msg.imgUrl);
			bundle.putString("tag", msg.tag);
			bundle.putString("actionType", msg.actionType);
			bundle.putString("actionValue", msg.actionValue);
			bundle.putString("isReaded", msg.isReaded);
			bundle.putString("msgTime", msg.msgTime);
			bundle.putString("isDisplayed", msg.isDisplayed);
			bundle.putString("businessTypeTxt", msg.businessTypeTxt);
			bundle.putString("userType", msg.userType);
			bundle.putString("userId", msg.userId);
			bundle.putString("exParams", msg.exParams);
			bundle.putString("isProtected", msg.isProtected);
			return messageCenterJni.AddMsgData(bundle);
		}
		return false;
	}

	/**
	 * Shorthand for updateReadedStatus(msgId, "3").
	 */
	public boolean markMsgReaded(String msgId) {
		return messageCenterJni != null ? messageCenterJni.UpdateMsgDataReadedStatus(msgId, "3") : false;
	}

	public boolean updateReadedStatus(String msgId, String readStatus) {
		return messageCenterJni != null ? messageCenterJni.UpdateMsgDataReadedStatus(msgId, readStatus) : false;
	}

	private boolean markAllReaded() {
		return messageCenterJni != null ? messageCenterJni.UpdateMsgDataAllReadedStatus() : false;
	}

	public boolean markAllDisplayed() {
		return messageCenterJni != null ? messageCenterJni.UpdateMsgDataAllDisplayedStatus() : false;
	}

	/**
	 * Uses the same config lookup as pushAppId in initMsgCenter, done again here. It returns false
	 * when initMsgCenter has not set anydoorInfo.
	 */
	public boolean markReadedByMsgTime(String msgTime) {
		if (messageCenterJni != null && this.anydoorInfo != null) {
			HFLogger.i("SX", "appId==>>>" + getConfigOrEmpty(this.anydoorInfo.appId));
			return messageCenterJni.UpdateMsgDataReadedStatusByMsgTime(getConfigOrEmpty(this.anydoorInfo.appId), msgTime);
		}
		return false;
	}

	/**
	 * Returns null when native leaves no pullTime key in the Bundle, and "" only when the bridge
	 * is missing.
	 */
	public String getPullTime(String pushAppId, String msgType) {
		String time = "";
		if (messageCenterJni != null) {
			Bundle bundle = new Bundle();
			messageCenterJni.GetMsgPullTimeData(pushAppId, msgType, bundle);
			time = bundle.getString("pullTime");
		}
		return time;
	}

	/**
	 * Native fills the list in place. The result is empty when the bridge is missing.
	 */
	public ArrayList<String> getMamcIdList() {
		ArrayList<String> mamcIdlist = new ArrayList<String>();
		if (messageCenterJni != null) {
			messageCenterJni.GetMamcIdList(mamcIdlist);
		}
		return mamcIdlist;
	}

	/**
	 * A user counts as logged in only when login info exists and its mAMCID is non-empty.
	 */
	public static boolean logined() {
		LoginInfo info = PAAnydoor.getInstance().getLoginInfo();
		return info != null && !TextUtils.isEmpty(info.getmAMCID());
	}

	// old messages are purged only after the first successful request
	private boolean needsCleanup = true;

	/**
	 * Starts an asynchronous first-page pull. Every guard returns silently, so a caller that set a
	 * JS callback gets no answer if the switch is "N", config or device info is missing, or there
	 * is no login info or SSO signature. The outcome arrives later through the handler.
	 */
	public void requestMessage(String token, String origin) {
		if ("N".equalsIgnoreCase(InitialConfigManager.getInstance().getMsgCenterSwitch())) {
			return;
		}
		AnydoorInfo info = this.anydoorInfo;
		String pushUrl = ADConfigManager.getInstance().getConfig("pullMsg");
		// The pull URL comes from the pullMsg config key. anydoorInfo is null until initMsgCenter
		// has run.
		if (!AnydoorDatabase.IconTable.hasRequiredInfo(info) || TextUtils.isEmpty(pushUrl) || messageCenterJni == null) {
			return;
		}
		PAAnydoor.getInstance().getContext();

		LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
		if (loginInfo == null) {
			return;
		}
		// Supplies the SSO signature and its timestamp under the SHA1Value and timestamp keys. A
		// null map stops the request.
		HashMap<String, String> strMap = PAAnydoor.getInstance().getSSOSHA1(loginInfo.getMamc_sso_ticket(), loginInfo.getKey());
		if (strMap == null) {
			return;
		}

		String mamcId = loginInfo.getmAMCID();
		loginInfo.getMamc_sso_ticket();
		String timestamp = strMap.get(TIMESTAMP);
		String signature = strMap.get(SHA1VALUE);
		String ssoTicket = loginInfo.getMamc_sso_ticket();
		String startTime = CommonUtils.getCurrentTime();

		// A null token is sent as "".
		token = token == null ? "" : token;

		HFLogger.d(TAG, "request msg:accessticket=" + this.accessTicket);
		// Stored so the handler and broadcastMsg know whether this pull came from an H5 page
		// ("1").
		this.origin = origin;
		Bundle bundle = new Bundle();
		bundle.putString("userId", info.userId);
		bundle.putString("deviceId", info.devicedId);

		bundle.putString("deviceType", info.deviceType);
		bundle.putString("osVersion", info.osVersion);
		bundle.putString("appId", info.appId);
		bundle.putString("appVersion", info.appVersion);
		bundle.putString("sdkVersion", info.sdkVersion);
		bundle.putString("signature", signature);
		bundle.putString("ssoTicket", ssoTicket);
		bundle.putString("accessTicket", this.accessTicket);
		bundle.putString("timestamp", timestamp);
		bundle.putString("token", token);
		bundle.putString("url", pushUrl);
		bundle.putString("pushAppId", pushAppId);
		bundle.putString("isH5", "");
		bundle.putString("mamcId", mamcId);
		// A first-page pull starts both the private and the public stream at the current time.
		bundle.putString("privateStartTime", startTime);
		bundle.putString("publicStartTime", startTime);
		// Signs with the mcSecret saved by the previous pull. mcSign stays "" until a pull has
		// returned code "0" with a secret.
		this.mcSign = computeSignature(pushAppId, timestamp, mcSecret);
		bundle.putString("mcSign", this.mcSign);
		bundle.putString("mcSecret", mcSecret);
		HFLogger.d(TAG, "java-requestMessage:USER_ID = " + info.userId + ",DEVICE_ID = " + info.devicedId + ",DEVICE_TYPE = " + info.deviceType + "" + ",OS_VERSION = " + info.osVersion + ",APP_ID = " + info.appId + ",APP_VERSION = " + info.appVersion + "" + ",SDK_VERSION = " + info.sdkVersion + ",SIGNATURE = " + signature + ",SSO_TICKET = " + ssoTicket + ",ACCESS_TICKET = " + this.accessTicket + "" + ",TIME_STAMP = " + timestamp + ",TOKEN = " + token + ",URL = " + pushUrl + ",PUSH_APP_ID = " + pushAppId + "" + ",MAMC_ID = " + mamcId + ",PRIVATE_START_TIME = " + startTime + ",PUBLIC_START_TIME = " + startTime + "");
		messageCenterJni.RequestMessage(bundle);
	}

	/**
	 * Counts messages with the given read status in the time range, scoped to the current user and
	 * pushAppId. It returns 0 when the bridge is missing.
	 */
	public int countByReadStatus(String readStatus, int startTime, int endTime) {
		return messageCenterJni != null ? messageCenterJni.GetMsgDataCountByReadStatus(clientNo, memberId, pushAppId, readStatus, startTime, endTime) : 0;
	}

	/**
	 * Always counts over 0 to Integer.MAX_VALUE. The startTime and endTime arguments are not
	 * passed to native.
	 */
	private int countByDisplayedStatus(String displayedStatus, int startTime, int endTime) {
		return messageCenterJni != null ? messageCenterJni.GetMsgDataCountByDisplayedStatus(clientNo, memberId, pushAppId, displayedStatus, 0, Integer.MAX_VALUE) : 0;
	}

	/**
	 * Looks up rows by pull message id without the user scope, so it may return zero, one or more
	 * items.
	 */
	public ArrayList<MsgItem> getMsgsByPullMessageId(String pullMessageId) {
		ArrayList<MsgItem> rtList = new ArrayList<MsgItem>();
		if (messageCenterJni != null) {
			ArrayList<Bundle> list = new ArrayList<Bundle>();
			messageCenterJni.GetMsgDataByPullMessageId(pullMessageId, list);
			copyBundlesToMsgItems(list, rtList);
		}
		return rtList;
	}

	/**
	 * Returns raw rows for a host type in the current user scope. getBusinessTypeAndNum groups the
	 * same query.
	 */
	public ArrayList<MsgItem> getMsgsByHostType(String hostType) {
		ArrayList<MsgItem> rtList = new ArrayList<MsgItem>();
		if (messageCenterJni != null) {
			ArrayList<Bundle> list = new ArrayList<Bundle>();
			messageCenterJni.GetMsgDataByHostType(clientNo, memberId, pushAppId, hostType, list);
			copyBundlesToMsgItems(list, rtList);
		}
		return rtList;
	}

	/**
	 * Full-text style lookup on message content, paged by start and size and bounded by the two
	 * keys.
	 */
	public ArrayList<MsgItem> loadMsgsByContent(String content, int start, int size, String startKey, String endKey) {
		ArrayList<MsgItem> list = new ArrayList<MsgItem>();
		if (messageCenterJni != null) {
			ArrayList<Bundle> bundleList = new ArrayList<Bundle>();
			messageCenterJni.GetMsgDataByMsgContent(clientNo, memberId, pushAppId, content, start, size, startKey, endKey, bundleList);
			copyBundlesToMsgItems(bundleList, list);
		}
		return list;
	}

	/**
	 * Paged by the key range. getUnprotectedMsgsByReadStatus is the same query limited to
	 * unprotected messages.
	 */
	public ArrayList<MsgItem> getMsgsByReadStatus(String readStatus, int startKey, int endKey) {
		ArrayList<MsgItem> rtList = new ArrayList<MsgItem>();
		if (messageCenterJni != null) {
			ArrayList<Bundle> list = new ArrayList<Bundle>();
			HFLogger.d(TAG, "getMsgDataByReadStatus::mClientNo = " + clientNo + ", mMemberId = " + memberId + ""
							+ "" + ",mPushAppId = " + pushAppId + ",readstatus = " + readStatus
			);
			messageCenterJni.GetMsgDataByReadStatus(clientNo, memberId, pushAppId, readStatus, startKey, endKey, list);
			copyBundlesToMsgItems(list, rtList);
		}
		return rtList;
	}

	public ArrayList<MsgItem> getUnprotectedMsgsByReadStatus(String readStatus, int startKey, int endKey) {
		ArrayList<MsgItem> rtList = new ArrayList<MsgItem>();
		if (messageCenterJni != null) {
			ArrayList<Bundle> list = new ArrayList<Bundle>();
			HFLogger.d(TAG, "getUnprotectedMsgDataByReadStatus::mClientNo = " + clientNo + ", mMemberId = " + memberId
							+ ",mPushAppId = " + pushAppId + ",readstatus = " + readStatus
			);
			messageCenterJni.GetUnprotectedMsgDataByReadStatus(clientNo, memberId, pushAppId, readStatus, startKey, endKey, list);
			copyBundlesToMsgItems(list, rtList);
		}
		return rtList;
	}

	/**
	 * Calls buildPullMsgJson, which also refreshes the session fields and broadcasts event 33. A
	 * missing or non-numeric count, including "", is caught and gives 0.
	 */
	public int getSelfProtectedMsgNum() {
		String msgListJson = buildPullMsgJson();
		HFLogger.i(TAG, "getProtectMsgNum," + msgListJson);
		int num = 0;
		try {
			JSONObject jsonObject = new JSONObject(msgListJson);
			num = Integer.parseInt(jsonObject.optString("selfProtectedMsgSize"));
		} catch (Exception e) {
			HFLogger.e(TAG, e.getMessage());
		}
		return num;
	}

	/**
	 * Opens the H5 message center only when a URL is configured. NEW_TASK is needed because the
	 * SDK context may not be an Activity. An empty PluginInfo is attached under plugin.
	 */
	public static void openMsgCenterWebview() {
		String url = InitialConfigManager.getInstance().getMsgCenterUrl();
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(PAAnydoor.getInstance().getContext(), MsgCenterWebviewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PluginInfo pluginInfo = new PluginInfo();
			intent.putExtra("plugin", pluginInfo);
			intent.putExtra("redirectUrl", url);
			PAAnydoor.getInstance().getContext().startActivity(intent);
		}
	}

	/**
	 * Set by each request. "1" marks an H5 caller, and only then does the handler answer
	 * jsCallback.
	 */
	String origin;
	/**
	 * The pending H5 callback. The handler clears it after answering once, so each request needs a
	 * fresh setJsCallback.
	 */
	HFJsCallbackParam jsCallback;

	public void setJsCallback(HFJsCallbackParam jsCallback) {
		this.jsCallback = jsCallback;
	}

	/**
	 * Runs on the main looper and reacts to the three pull status codes listed in careAbout.
	 */
	private HFHandler msgHandler = new HFHandler(Looper.getMainLooper()) {

		@Override
		public void careAbout() {
			// request data returned
			observe(8193);
			// request finished
			observe(8194);
			//下一页请求完成
			observe(8195);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 8195 has no break, so next-page completion runs the same code as 8194.
			case 8195:
				HFLogger.d(TAG, "MSG_CENTER_REQUEST_FINISH_NEXT");
			case 8194:
				HFLogger.d(TAG, " msg center request data finished");
				// Built before the arg1 check, so every completion refreshes the session fields
				// and broadcasts event 33, even a failed one.
				String msgPullJson = buildPullMsgJson();
				HFLogger.d(TAG, " 请求完回调给H5的returnString = " + msgPullJson);

				// arg1 of 0 or less means the pull failed. An H5 caller then receives code 1002
				// with an empty list, and the display cache is still updated below.
				if (msg.arg1 <= 0) {

					if ("1".equals(origin)) {
						if (jsCallback != null) {
							String returnString = "{\"pullMsgList\":\"\", \"code\":\"\", \"model\":\"0\"}";
							HFLogger.d(TAG, " H5 msg center request data failed. messagetype = " + returnString);
							ADH5IfManager.postEventObject(jsCallback, 1002, returnString);
							setJsCallback(null);

						}
					}

				} else {
					// Records the time of a successful pull, which gates shouldPullMessage.
					PreferencesUtils.saveLong(PAAnydoor.getInstance().getContext(), "messageRequestTime", System.currentTimeMillis());
					if (msg.arg1 == 1) {
						MsgCenterManager.notifyUnreadCount();
						// The purge runs once per singleton lifetime, on the first pull with arg1
						// == 1. It deletes messages dated more than 6 months before now.
						if (needsCleanup) {
							needsCleanup = false;
							if (messageCenterJni != null) {
								messageCenterJni.DeleteMsgDataByMsgTime(CommonUtils.subtractMonths(CommonUtils.getCurrentTime(), 6));
							}
						}
                        //广播给h5
                        if ("1".equals(origin)) {
                            if (jsCallback != null) {

                                HFLogger.d(TAG, " H5 msg center request data finished");
                                ADH5IfManager.postEventObject(jsCallback, 1001, msgPullJson);
                                setJsCallback(null);

                                // On this path the break skips the update() below and reloads the
                                // display cache instead.
                                MsgDisplayCache.getInstance().reload();
                                break;
                            }
                        }
					}

				}
				// Reached on failure, on success when arg1 is not 1, and on success with no H5
				// caller.
				MsgDisplayCache.getInstance().update();
				break;
			case 8193:
				HFLogger.d(TAG, " msg center request data return");

				break;

			}
		}

	};

	/**
	 * Device and app info taken from PAAnydoor in initMsgCenter. It supplies the request fields
	 * and the config key for pushAppId.
	 */
	private AnydoorInfo anydoorInfo;

	/**
	 * Reads the login data and message rows from the last native pull into the session fields,
	 * serialises the rows as pullMsgList and builds the reply JSON for H5. It also broadcasts that
	 * JSON as event 33 and returns it. It returns "" only when the bridge is missing.
	 */
	public String buildPullMsgJson() {
		if (messageCenterJni != null) {
			Bundle retBundle = new Bundle();
			ArrayList<Bundle> list = new ArrayList<Bundle>();
			messageCenterJni.GetRequestReturnLoginInfo(retBundle, list);
			this.code = retBundle.getString("code");
			clientNo = retBundle.getString("clientNo");
			memberId = retBundle.getString("memberId");
			accessTicket = retBundle.getString("accessTicket");
			String messageType = retBundle.getString("messagetype");
			// mcSecret is replaced only on code "0". Any other code keeps the previous secret for
			// signing later requests.
			if (DEFAULT_CODE.equals(this.code)) {
				mcSecret = retBundle.getString("mcSecret");
			}

			timestamp = retBundle.getString("timestamp");
			selfProtectedMsgSize = retBundle.getString("selfProtectedMsgSize");
			otherProtectedMsgSize = retBundle.getString("otherProtectedMsgSize");
			PAAnydoor.getInstance().getLoginInfo();

			ArrayList<MsgItem> pullmsglist = new ArrayList<MsgItem>();

			// An empty row list serialises as whatever HFJson gives for an empty list. When
			// serialisation throws, body stays "".
			copyBundlesToMsgItems(list, pullmsglist);
			String body = "";
			try {
				body = HFJson.serialize(pullmsglist, MsgItem.class);
				HFLogger.d(TAG, "pullmsglist json = " + body + ",mcSign=" + mcSign);

			} catch (IOException e) {
			}

			this.clientNo = this.clientNo == null ? "" : this.clientNo;
			this.memberId = this.memberId == null ? "" : this.memberId;

			// Each value is quoted with JSONObject.quote. A null field becomes the string "null",
			// so the reply always has all ten keys.
			String returnString = "{\"pullMsgList\":" + body + ",\"model\":" + jsonString(messageType) + ",\"code\":" + jsonString(this.code) + ",\"clientNo\":" + jsonString(this.clientNo) + ", \"memberId\":" + jsonString(this.memberId)
							+ ", \"accessTicket\":" + jsonString(this.accessTicket) + ", \"mcSecret\":" + jsonString(this.mcSecret) + ", \"timestamp\":" + jsonString(timestamp) + ", \"selfProtectedMsgSize\":"
							+ jsonString(selfProtectedMsgSize) + ", \"otherProtectedMsgSize\":" + jsonString(otherProtectedMsgSize)
							+ "}";
			broadcastMsg(returnString);
			HFLogger.d(TAG, " mClientNo = " + this.clientNo + ",mMemberId = " + this.memberId + ",accessticket = " + this.accessTicket + ",appId=" + "" + ",timestamp = " + this.timestamp + ",selfProtectedMsgSize = " + this.selfProtectedMsgSize + ",otherProtectedMsgSize = " + this.otherProtectedMsgSize);
			return returnString;
		}
		return "";
	}

	/**
	 * String.valueOf turns null into "null" before quoting, so the result is never a bare JSON
	 * null.
	 */
	private static String jsonString(String value) {
		return JSONObject.quote(String.valueOf(value));
	}

	public String getClientNo() {
		return this.clientNo;
	}

	public String getMemberId() {
		return this.memberId;
	}

	/**
	 * Resets the session values that the next pull would otherwise reuse. After this, the next
	 * request is unsigned until the server returns a new secret.
	 */
	public void clearSession() {
		this.accessTicket = "";
		this.mcSecret = "";
		this.mcSign = "";
		this.clientNo = "";
		this.memberId = "";
	}

	/**
	 * Returns "" when no secret exists. Otherwise it is an HMAC-SHA1 over pushAppId, timestamp and
	 * mcSecret joined as a query string. An exception is logged and also gives "".
	 */
	private static String computeSignature(String appId, String timestamp, String encryToken) {
		if (TextUtils.isEmpty(encryToken)) {

			return "";
		}
		String sharedSecret = "pushAppId=" + appId + "&timestamp=" + timestamp + "&mcSecret=" + encryToken;
		String signaturedValue = "";
		try {
			HFLogger.i(TAG, "str==pushAppId=" + appId + "&timestamp=" + timestamp);
			signaturedValue = SHACoder.encodeHmacSHA1toString(sharedSecret, HMAC_KEY);
		} catch (Exception e) {
			HFLogger.e(TAG, e.getMessage());
		}
		return signaturedValue;

	}

	/**
	 * Posts bus event 33 with the current origin and the message JSON. Listeners can tell
	 * H5-initiated pulls apart by origin.
	 */
	public void broadcastMsg(String msg) {
		Map params = new HashMap();
		params.put("origin", this.origin);
		params.put("param", msg);
		HFLogger.i("SX", "我草，我要发广播了");
		EventBus.getDefault().post(new BusEvent(33, params));
	}

	/**
	 * Builds a JSON type list for a host type. It returns null for a null hostType or a missing
	 * bridge. Each native row is taken as one business type with a count. The last entry, type "0"
	 * labelled "全部", holds the sum of the per-type counts.
	 */
	public String getBusinessTypeAndNum(String hostType) {
		String rtJson = null;
		int numTotal = 0;
		if (hostType != null) {
			StringBuilder builder = new StringBuilder();
			builder.append("{\"typeList\":[");
			Map typeTotalMap = new HashMap();
			if (messageCenterJni != null) {
				ArrayList<Bundle> list = new ArrayList<Bundle>();
				long unreadNum = 0L;
				HFLogger.d(TAG, "getBusinessTypeAndNum::hosttype = " + hostType);
				messageCenterJni.GetMsgDataByHostType(clientNo, memberId, pushAppId, hostType, list);
				for (int i = 0; i < list.size(); i++) {
					Bundle itemMap = list.get(i);
					HFLogger.d(TAG, "getBusinessTypeAndNum::listBundle = " + list.toString());
					String businessType = itemMap.getString("businessType");
					String businessTypeTxt = itemMap.getString("businessTypeTxt");
					// Only rows whose isReaded is "1" contribute their count. Other rows
					// contribute 0.
					if ("1".equals(itemMap.getString("isReaded"))) {

						try {
							unreadNum = Integer.valueOf(itemMap.getString("count")).intValue();
						} catch (Exception e) {
							HFLogger.e(TAG, e);
						}
					} else {
						unreadNum = 0L;
					}
					// The first row seen for a business type wins. For example, rows A(count 3)
					// then A(count 5) give A with 3.
					if (!typeTotalMap.containsKey(businessType)) {
						Map innerTypeMap = new HashMap();
						innerTypeMap.put(businessTypeTxt, unreadNum);
						typeTotalMap.put(businessType, innerTypeMap);

					}

				}
				Iterator it = typeTotalMap.entrySet().iterator();
				while (it != null && it.hasNext()) {
					String outterVal = "";
					Map.Entry entry = (Map.Entry) it.next();
					String outterKey = (String) entry.getKey();
					Map innerMap = (Map) entry.getValue();
					// Each inner map holds one entry, so this loop reads back that entry's label
					// and count.
					Iterator inner = innerMap.entrySet().iterator();
					while (inner != null && inner.hasNext()) {
						Map.Entry e = (Map.Entry) inner.next();
						outterVal = (String) e.getKey();
						unreadNum = (Long) e.getValue();
					}
					// Running total for the closing "全部" entry. With type counts 3 and 2 the final
					// entry carries 5.
					numTotal = (int) (numTotal + unreadNum);
					builder.append("{\"type\":" + jsonString(outterKey) + ",\"unreadNum\":\"" + unreadNum + "\",\"typeTxt\":" + jsonString(outterVal) + "},");
				}
				// Every per-type entry ends with a comma, so this closing entry keeps the array
				// valid JSON.
				builder.append("{\"type\":\"0\",\"unreadNum\":\"" + numTotal + "\",\"typeTxt\":\"全部\"}]}");
				HFLogger.d(TAG, "getBusinessTypeAndNum::rtJson = " + builder);

				rtJson = builder.toString();
			}

		}
		return rtJson;

	}

	/**
	 * Same guards and signed fields as requestMessage, but with caller-supplied start times. A
	 * second Bundle carries the public and private time windows, page numbers and model for the
	 * next page. Completion arrives through the handler as 8195.
	 */
	public void requestNextMessage(String token, String origin, String messagetype, String publicStartTime, String publicEndTime, String publicPageNum, String privateStartTime, String privateEndTime, String privatePageNum) {
		if ("N".equalsIgnoreCase(InitialConfigManager.getInstance().getMsgCenterSwitch())) {
			return;
		}
		AnydoorInfo info = this.anydoorInfo;
		String pushUrl = ADConfigManager.getInstance().getConfig("pullMsg");
		if (!AnydoorDatabase.IconTable.hasRequiredInfo(info) || TextUtils.isEmpty(pushUrl) || messageCenterJni == null) {
			return;
		}
		PAAnydoor.getInstance().getContext();

		LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
		if (loginInfo == null) {
			return;
		}
		HashMap<String, String> strMap = PAAnydoor.getInstance().getSSOSHA1(loginInfo.getMamc_sso_ticket(), loginInfo.getKey());
		if (strMap == null) {
			return;
		}

		String mamcId = loginInfo.getmAMCID();
		loginInfo.getMamc_sso_ticket();
		String timestamp = strMap.get(TIMESTAMP);
		String signature = strMap.get(SHA1VALUE);
		String ssoTicket = loginInfo.getMamc_sso_ticket();

		token = token == null ? "" : token;

		HFLogger.d(TAG, "request msg:accessticket=" + this.accessTicket);
		this.origin = origin;
		Bundle requestParam = new Bundle();
		requestParam.putString("userId", info.userId);
		requestParam.putString("deviceId", info.devicedId);

		requestParam.putString("deviceType", info.deviceType);
		requestParam.putString("osVersion", info.osVersion);
		requestParam.putString("appId", info.appId);
		requestParam.putString("appVersion", info.appVersion);
		requestParam.putString("sdkVersion", info.sdkVersion);
		requestParam.putString("signature", signature);
		requestParam.putString("ssoTicket", ssoTicket);
		requestParam.putString("accessTicket", this.accessTicket);
		requestParam.putString("timestamp", timestamp);
		requestParam.putString("token", token);
		requestParam.putString("url", pushUrl);
		requestParam.putString("pushAppId", pushAppId);
		requestParam.putString("isH5", "");
		requestParam.putString("mamcId", mamcId);
		requestParam.putString("privateStartTime", privateStartTime);
		requestParam.putString("publicStartTime", publicStartTime);

		mcSign = computeSignature(pushAppId, timestamp, mcSecret);
		requestParam.putString("mcSign", mcSign);
		requestParam.putString("mcSecret", mcSecret);
		Bundle nextBundle = new Bundle();
		nextBundle.putString("publicStartTime", publicStartTime);
		nextBundle.putString("publicEndTime", publicEndTime);
		nextBundle.putString("publicPageNum", publicPageNum);
		nextBundle.putString("privateStartTime", privateStartTime);
		nextBundle.putString("privateEndTime", privateEndTime);
		nextBundle.putString("privatePageNum", privatePageNum);
		nextBundle.putString("model", messagetype);
		HFLogger.d(TAG, "java-requestNextMessage:USER_ID = " + info.userId + ",DEVICE_ID = " + info.devicedId + ",DEVICE_TYPE = " + info.deviceType + "" + ",OS_VERSION = " + info.osVersion + ",APP_ID = " + info.appId + ",APP_VERSION = " + info.appVersion + "" + ",SDK_VERSION = " + info.sdkVersion + ",SIGNATURE = " + signature + ",SSO_TICKET = " + ssoTicket + ",ACCESS_TICKET = " + this.accessTicket + "" + ",TIME_STAMP = " + timestamp + ",TOKEN = " + token + ",URL = " + pushUrl + ",PUSH_APP_ID = " + pushAppId + "" + ",MAMC_ID = " + mamcId + ",PRIVATE_START_TIME = "
						+ privateStartTime + ",PUBLIC_START_TIME = " + publicStartTime + "" + ",MODEL = " + messagetype + "" + ",PUBLIC_END_TIME = " + publicEndTime + ",PUBLIC_PAGE_NUM = " + publicPageNum + "" + ",PRIVATE_END_TIME = " + privateEndTime + ",PRIVATE_PAGE_NUM = " + privatePageNum + "");
		// Native receives the common request fields and the paging window separately.
		messageCenterJni.RequestNextMessage(requestParam, nextBundle);
	}

	/**
	 * Sends an encrypted login check and reports through checkCallback and the H5 bridge. It
	 * returns silently without calling either callback when login info, the SSO signature, or any
	 * encryption step is missing.
	 */
	public void checkLoginStatus(HFJsCallbackParam jsCallbackParam, String callback, LoginCheckCallback checkCallback) {
		HFLogger.i(TAG, "checkLoginStatus被调用了");
		String url = ADConfigManager.getInstance().getConfig(AnydoorConfigConstants.OnlineURL.CHECK_LOGIN_STATUS) + "?v=2.8.0&appName=YOUR_APP_ID";
		RequestParams params = AnydoorDatabase.IconTable.buildRequestParams(this.anydoorInfo);
		LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
		if (loginInfo == null) return;
		HashMap<String, String> strMap = PAAnydoor.getInstance().getSSOSHA1(loginInfo.getMamc_sso_ticket(), loginInfo.getKey());
		if (strMap == null) {
			return;
		}
		String public_key = ADConfigManager.getInstance().getConfig(RSA_PUBLIC_KEY_CONFIG);
		String rsaPrivateKey = ADConfigManager.getInstance().getConfig(RSA_PRIVATE_KEY_CONFIG);
		// A fresh 16-character key per call, kept in mKey so getKey can give callers the key for
		// the latest check.
		String aes_key = generateRandomKey();
		mKey = aes_key;
		HFLogger.i(TAG, "aes_key------->generated");
		String str_sourcedata = "{\"_t\":\"" + CommonUtils.getCurrentTime() + "\"," + "\"appId\":\"" + "YOUR_APP_ID" + "\"," + "\"appName\":\"" + "YOUR_APP_ID" + "\"," + "\"ssoTicket\":\"" + loginInfo.getMamc_sso_ticket() + "\"," + "\"signature\":\"" + strMap.get(SHA1VALUE) + "\"," + "\"timestamp\":\"" + strMap.get(TIMESTAMP) + "\"}";
		// The JSON payload with time, app, SSO ticket, signature and timestamp is AES-CBC
		// encrypted with the random key and sent as access_t.
		String access_t = AESCBCUtils.encrypt(str_sourcedata, aes_key);
		// flag 2: no line wrap
		byte[] publicKey = Base64.decode(public_key, 2);
		byte[] encryptBytes = null;
		String access_sign = null;
		try {
			// The AES key itself is RSA-encrypted with the configured public key so the server can
			// recover it. It is sent Base64-encoded as access_k.
			encryptBytes = RSACoder.encodeByPublicKey(aes_key.getBytes("UTF-8"), publicKey, "RSA/None/PKCS1Padding");
			// The AES key is also signed with SHA1withRSA using the configured private key through
			// the BC provider. The signature is sent as access_sign.
			access_sign = RSACoder.sign(aes_key, rsaPrivateKey, "UTF-8", "BC", "SHA1withRSA");
		} catch (Exception e) {
			HFLogger.e(TAG, e);
		}
		HFLogger.i(TAG, "access_sign" + access_sign);

		if (null == encryptBytes) {
			HFLogger.d(TAG, "null == encryptBytes");
			return;
		}
		if (null == access_t) {
			HFLogger.d(TAG, "null == access_t");
			return;
		}
		if (null == access_sign) {
			HFLogger.d(TAG, "null == access_sign");
			return;
		}

		String access_k = Base64.encodeToString(encryptBytes, 2);
		HFLogger.i("TAG", "sourcedata built");
		// Carriage returns, line feeds and spaces are stripped from all three values before they
		// are sent as request parameters.
		access_t = access_t.replaceAll("\\r", "").replaceAll("\\n", "").replaceAll(" ", "");

		access_k = access_k.replaceAll("\\r", "").replaceAll("\\n", "").replaceAll(" ", "");

		access_sign = access_sign.replaceAll("\\r", "").replaceAll("\\n", "").replaceAll(" ", "");

		params.put("access_t", access_t);
		params.put("access_k", access_k);
		params.put("access_sign", access_sign);
		HFLogger.i(TAG, "检查登录态消息请求地址:" + url + params);
		HttpManager.getInstance().request(url, params, new HttpResponseCallback() {
			@Override
			public void onSuccess(byte[] responseData) {
				// The callback receives the raw encrypted body. The decrypted form is computed
				// here only for logging, using the same aes_key.
				HFLogger.i(TAG, "登录态验证信息：" + new String(responseData) + ",回调函数CallBack" + checkCallback);
				String decryptMsg = new String(responseData);
				HFLogger.i(TAG, "获取消息中心加密信息成功：" + decryptMsg + "," + CommonUtils.getCurrentTime());
				HFLogger.i(TAG, "获取消息中心解密信息成功：" + decryptData(decryptMsg, aes_key));
				if (checkCallback != null) checkCallback.onSuccess(jsCallbackParam, callback, decryptMsg);
			}

			@Override
			public void onFailure(Throwable error, byte[] responseData) {
				// On HTTP failure the H5 page gets code 1002 with error 1001 before
				// checkCallback.onFailure runs.
				ADH5IfManager.postEventObject(jsCallbackParam, 1002, "{\"error\":\"1001\"}");
				if (checkCallback != null) checkCallback.onFailure(String.valueOf(error));
			}
		});

	}

	/**
	 * AES key generated by the last login status check
	 */
	private String mKey;

	/**
	 * Returns null until checkLoginStatus has generated a key.
	 */
	public String getKey() {
		return mKey;
	}

	/**
	 * Parses the response into EncryptPersonalCenterData and AES-CBC decrypts its data field with
	 * the given key. A parse failure or null result gives "".
	 */
	public static String decryptData(String str, String key) {
		EncryptPersonalCenterData encryptPersonalCenterData = null;
		String data = "";
		try {
			encryptPersonalCenterData = HFJson.parse(str, EncryptPersonalCenterData.class);
		} catch (IOException e) {
			HFLogger.e(TAG, e);
		}
		if (null == encryptPersonalCenterData) {
			HFLogger.d(TAG, "null == encryptPersonalCenterData");
			return data;
		}
		String strEncode = encryptPersonalCenterData.getData();
		return AESCBCUtils.decrypt(strEncode, key);
	}

	/**
	 * Builds 16 characters. Each is a letter (uppercase from 65 or lowercase from 97, plus 0 to
	 * 25) or a digit from 0 to 9, with even odds for letter or digit. SecureRandom supplies the
	 * randomness.
	 */
	private static String generateRandomKey() {
		String randomKey = "";
		Random random = new SecureRandom();
		int length = 16;
		for (int i = 0; i < length; i++) {
			String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
			if ("char".equalsIgnoreCase(charOrNum)) {
				int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
				randomKey += (char) (choice + random.nextInt(26));
			} else if ("num".equalsIgnoreCase(charOrNum)) {
				randomKey += String.valueOf(random.nextInt(10));
			}
		}
		return randomKey;
	}

	/**
	 * Throttles pulls triggered by a push. The token must match the latest H5 push token. It
	 * allows one pull when a day or more has passed since the stored time, then more until the
	 * stored count reaches the configured limit. It returns false for a null token or a mismatch.
	 */
	public static boolean shouldRequestMsgCenter(String msgCenterRand) {
		boolean shouldRequestMsgCenter = false;
		if (msgCenterRand == null) {
			return shouldRequestMsgCenter;
		}
		if (msgCenterRand.equals(ADpushManager.getInstance().getOpenH5PushMsgRand())) {
			long currTime = System.currentTimeMillis();
			long requsetTime = 0;
			String lastTime = PAAnydoor.getInstance().getShareData("pushRequestMsgCenter");
			// A missing or unparsable stored time leaves requsetTime at 0, so the day check passes
			// and the window restarts.
			if (!TextUtils.isEmpty(lastTime)) {
				try {
					requsetTime = Long.parseLong(lastTime);

				} catch (Exception e) {
					HFLogger.e(TAG, e);
				}
			}
			// one day
			if (currTime - requsetTime >= 86400000L) {
				// Starts a new window: records now and sets the count to 1, which covers this
				// allowed pull.
				PAAnydoor.getInstance().setShareData("pushRequestMsgCenter", currTime + "");
				PAAnydoor.getInstance().setShareData("pushRequestMsgCenterCount", "1");
				shouldRequestMsgCenter = true;

			} else {
				// Inside the window an empty stored count blocks further pulls.
				String requestMsgCenterCount = PAAnydoor.getInstance().getShareData("pushRequestMsgCenterCount");
				try {
					int count = 0;
					if (!TextUtils.isEmpty(requestMsgCenterCount)) {
						count = Integer.parseInt(requestMsgCenterCount);

						// With a limit of 3 the counter goes 1, 2, 3, so three pulls are allowed
						// per window, and the fourth sees 3 < 3 as false.
						if (count < InitialConfigManager.getInstance().getMessageCount()) {
							PAAnydoor.getInstance().setShareData("pushRequestMsgCenterCount", (count + 1) + "");
							shouldRequestMsgCenter = true;
						}

					}
				} catch (Exception e) {
					HFLogger.e(TAG, e);
				}

			}
		}

		return shouldRequestMsgCenter;
	}

}
