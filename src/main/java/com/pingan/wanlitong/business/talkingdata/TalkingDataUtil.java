/*
 * Static wrappers that check their arguments, forward page and event records to TCAgent, and write
 * a debug log line with TAG. Page calls take a TalkingDataPageData. Event calls take a raw ID and
 * name, a TalkingDataEventData, or a TalkingDataFormatEventData pattern filled with a value. When
 * a check fails, nothing is sent and nothing is logged.
 */
package com.pingan.wanlitong.business.talkingdata;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pingan.common.tools.LogsPrinter;
import com.tendcloud.tenddata.TCAgent;

public class TalkingDataUtil {
	private static String TAG = "TalkingdataLog";

	/**
	 * Only static methods exist, so instances are blocked.
	 */
	private TalkingDataUtil() {

	}

	/**
	 * A null page is skipped without error. Pass the same constant to onPageEnd on the same
	 * Activity so both calls report one name.
	 */
	public static void onPageStart(Activity context,
			TalkingDataPageData pageName) {
		if (pageName != null) {
			TCAgent.onPageStart(context, pageName.getPageName());
			LogsPrinter.debugError(TAG, pageName.getPageName() + "---start");
		}
	}

	public static void onPageEnd(Activity context,
			TalkingDataPageData pageName) {
		if (pageName != null) {
			TCAgent.onPageEnd(context, pageName.getPageName());
			LogsPrinter.debugError(TAG, pageName.getPageName() + "---end");
		}
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so either one being missing drops the event.
	 */
	public static void onEvent(Context context, String eventId, String eventName) {
		if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventName)) {
			TCAgent.onEvent(context, eventId, eventName);
			LogsPrinter.debugError(TAG, "eventId:" + eventId + ",eventName:"
					+ eventName + "---event");
		}
	}

	/**
	 * The same getEventId value is sent as both the event ID and the label.
	 */
	public static void onEvent(Context context, TalkingDataEventData talkingData) {
		if (talkingData != null) {
			TCAgent.onEvent(context, talkingData.getEventId(), talkingData
					.getEventId());
			LogsPrinter.debugError(TAG, "eventId:" + talkingData.getEventId()
					+ ",eventName:" + talkingData.getEventId() + "---event");
		}
	}

	/**
	 * 带格式的eventId
	 * @param context
	 * @param formatTalkingData 需要format的eventId
	 * @param value 代替%s的值
	 */
	public static void onEvent(Context context, TalkingDataFormatEventData formatTalkingData,
			String value) {
		// An empty value drops the event. String.format runs four times here with the same inputs,
		// so the ID, label and log all match.
		if (formatTalkingData != null && !TextUtils.isEmpty(value)) {
			TCAgent.onEvent(context, String.format(formatTalkingData.getEventIdFormatStr(), value), String.format(formatTalkingData.getEventIdFormatStr(), value));
			LogsPrinter.debugError(TAG, "eventId:" + String.format(formatTalkingData.getEventIdFormatStr(), value)
					+ ",eventName:" + String.format(formatTalkingData.getEventIdFormatStr(), value) + "---event");
		}
	}
	
	public static void onEvent(Context context, TalkingDataEventData talkingId,
			String talkingName) {
		// Unlike the single-argument form, the label comes from the caller instead of repeating
		// the ID.
		if (talkingId != null && !TextUtils.isEmpty(talkingName)) {
			TCAgent.onEvent(context, talkingId.getEventId(), talkingName);
			LogsPrinter.debugError(TAG, "eventId:" + talkingId.getEventId()
					+ ",eventName:" + talkingName + "---event");
		}
	}
	
	/**
	 * 带格式的eventId
	 * @param context
	 * @param formatTalkingId 格式化的eventId
	 * @param value 格式化eventId的值
	 * @param talkingName event名
	 */
	public static void onEvent(Context context, TalkingDataFormatEventData formatTalkingId, 
			String value, String talkingName){
		// Here value itself is not checked. A null value in a %s pattern gives "null" inside the
		// ID, and a String in a %d pattern throws.
		if (formatTalkingId != null && !TextUtils.isEmpty(talkingName)) {
			TCAgent.onEvent(context, String.format(formatTalkingId.getEventIdFormatStr(), value), talkingName);
			LogsPrinter.debugError(TAG, "eventId:" + String.format(formatTalkingId.getEventIdFormatStr(), value)
					+ ",eventName:" + talkingName + "---event");
		}
	}
	
	/**
	 * 带格式的eventId
	 * @param context
	 * @param formatTalkingId 格式化的eventId
	 * @param value 格式化eventId的值
	 * @param talkingName event名
	 */
	public static void onEvent(Context context, TalkingDataFormatEventData formatTalkingId, 
			int value, String talkingName){
		// This int form suits the %d patterns. For example, HOME_DISCOVER_BANNER with 3 puts "3"
		// in place of %d. It also works for %s patterns.
		if (formatTalkingId != null && !TextUtils.isEmpty(talkingName)) {
			TCAgent.onEvent(context, String.format(formatTalkingId.getEventIdFormatStr(), value), talkingName);
			LogsPrinter.debugError(TAG, "eventId:" + String.format(formatTalkingId.getEventIdFormatStr(), value)
					+ ",eventName:" + talkingName + "---event");
		}
	}
}
