/*
 * Each method parses callParam as JSON and calls MsgCenterManager. It replies through
 * ADH5IfManager.postEventObject with 1001 and a JSON string on success. Any exception, bad JSON
 * included, gives 1002 and {"error":..}. getMsgListByOnline differs: on success it only stores the
 * callback in the manager and starts a pull.
 */
package com.pingan.anydoor.hybrid.bridge;

import com.garnonia.hyperion.core.hfhybird.HFJsCallbackParam;
import com.garnonia.hyperion.core.hfjson.HFJson;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.module.msgcenter.MsgCenterManager;
import com.pingan.anydoor.module.msgcenter.module.MsgItem;

import org.json.JSONObject;

import java.util.List;

/**
 * 消息中心接口: the message center's calls from H5 pages, answered from the messages that
 * MsgCenterManager keeps. Lists come back as {"pullMsgList":[...],"clientNo":..,"memberId":..}.
 */
public class ADH5IfMsgcenter {

	/** Pulls new messages from the server; the answer reaches the page when the pull finishes. */
	public static void getMsgListByOnline(HFJsCallbackParam callbackFun, String callParam) {
		try {
			JSONObject json = new JSONObject(callParam);
			MsgCenterManager manager = MsgCenterManager.getInstance();
			// Set before the request starts, so the manager holds the callback when the pull
			// completes.
			manager.setJsCallback(callbackFun);
			// Either page number selects the paged request, which takes public and private time
			// windows and page numbers; otherwise a plain request is made. Both pass "1" as the
			// second argument.
			if (json.has("privatePageNum") || json.has("publicPageNum")) {
				manager.requestNextMessage(json.optString("token"), "1", json.optString("model"), json.optString("publicStartTime"), json.optString("publicEndTime"),
						json.optString("publicPageNum"), json.optString("privateStartTime"), json.optString("privateEndTime"), json.optString("privatePageNum"));
			} else {
				manager.requestMessage(json.optString("token"), "1");
			}
		} catch (Exception e) {
			ADH5IfManager.postEventObject(callbackFun, 1002, error(e));
		}
	}

	/** {"status":"0" all | "1" unread | "2" read, "pageNum":n, "timestamp":.., "businessType":..} */
	public static void getMsgList(HFJsCallbackParam callbackFun, String callParam) {
		try {
			JSONObject json = new JSONObject(callParam);
			String status = json.optString("status");
			String timestamp = json.optString("timestamp", "");
			// Status "0" is turned into "" before the query, and other values pass as given. A
			// missing pageNum gives Integer.MAX_VALUE, a missing or empty timestamp gives
			// CommonUtils.getCurrentTime(), and businessType defaults to "0".
			List<MsgItem> list = MsgCenterManager.getInstance().loadMsgsByBusinessTypeAndReadStatus("0".equals(status) ? "" : status, json.optString("businessType", "0"), "0", 0,
					json.optInt("pageNum", Integer.MAX_VALUE), timestamp.isEmpty() ? CommonUtils.getCurrentTime() : timestamp, "");
			ADH5IfManager.postEventObject(callbackFun, 1001, listJson(list));
		} catch (Exception e) {
			ADH5IfManager.postEventObject(callbackFun, 1002, error(e));
		}
	}

	/** {"keyword":..,"pageNum":n,"timestamp":..} */
	public static void getMsgListByKeyword(HFJsCallbackParam callbackFun, String callParam) {
		try {
			JSONObject json = new JSONObject(callParam);
			// Unlike getMsgList, an absent timestamp is passed as "" rather than replaced with the
			// current time.
			List<MsgItem> list = MsgCenterManager.getInstance().loadMsgsByContent(json.optString("keyword"), 0, json.optInt("pageNum", Integer.MAX_VALUE), json.optString("timestamp"), "");
			ADH5IfManager.postEventObject(callbackFun, 1001, listJson(list));
		} catch (Exception e) {
			ADH5IfManager.postEventObject(callbackFun, 1002, error(e));
		}
	}

	/** {"pullMessageId":..}: the message itself. */
	public static void getMsgById(HFJsCallbackParam callbackFun, String callParam) {
		try {
			List<MsgItem> list = MsgCenterManager.getInstance().getMsgsByPullMessageId(new JSONObject(callParam).optString("pullMessageId"));
			// An empty result answers "{}"; otherwise only the first match is serialized.
			ADH5IfManager.postEventObject(callbackFun, 1001, list.isEmpty() ? "{}" : HFJson.serialize(list.get(0)));
		} catch (Exception e) {
			ADH5IfManager.postEventObject(callbackFun, 1002, error(e));
		}
	}

	/** {"id":..,"status":..}: the message's new read status. */
	public static void changeMsgStatus(HFJsCallbackParam callbackFun, String callParam) {
		try {
			JSONObject json = new JSONObject(callParam);
			boolean done = MsgCenterManager.getInstance().updateReadedStatus(json.optString("id"), json.optString("status"));
			// The boolean is sent as a string, for example {"result":"true"}.
			ADH5IfManager.postEventObject(callbackFun, 1001, "{\"result\":\"" + done + "\"}");
		} catch (Exception e) {
			ADH5IfManager.postEventObject(callbackFun, 1002, error(e));
		}
	}

	/** {"hostType":..}: the business types with their unread counts. */
	public static void getMsgTypeAndNum(HFJsCallbackParam callbackFun, String callParam) {
		try {
			ADH5IfManager.postEventObject(callbackFun, 1001, MsgCenterManager.getInstance().getBusinessTypeAndNum(new JSONObject(callParam).optString("hostType")));
		} catch (Exception e) {
			ADH5IfManager.postEventObject(callbackFun, 1002, error(e));
		}
	}

	/** {"businessType":..,"status":..,"protectType":..}: deletes the messages that match. */
	public static void emptyMsgByCondition(HFJsCallbackParam callbackFun, String callParam) {
		try {
			JSONObject json = new JSONObject(callParam);
			// businessType and protectType default to "0"; status is "" when absent.
			boolean done = MsgCenterManager.getInstance().deleteMsgDataByCondition(json.optString("businessType", "0"), json.optString("status"), json.optString("protectType", "0"));
			ADH5IfManager.postEventObject(callbackFun, 1001, "{\"result\":\"" + done + "\"}");
		} catch (Exception e) {
			ADH5IfManager.postEventObject(callbackFun, 1002, error(e));
		}
	}

	private static String listJson(List<MsgItem> list) throws Exception {
		MsgCenterManager manager = MsgCenterManager.getInstance();
		// clientNo and memberId go through JSONObject.quote, so quotes or backslashes in them are
		// escaped and the reply stays valid JSON.
		return "{\"pullMsgList\":" + HFJson.serialize(list, MsgItem.class) + ",\"clientNo\":" + JSONObject.quote(manager.getClientNo()) + ",\"memberId\":"
				+ JSONObject.quote(manager.getMemberId()) + "}";
	}

	private static String error(Exception e) {
		// String.valueOf turns a null message into "null", giving {"error":"null"}.
		return "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
	}
}
