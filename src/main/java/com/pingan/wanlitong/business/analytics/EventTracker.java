/*
 * Static helpers that forward page and event statistics to the TalkingData SDK through TCAgent and
 * echo each call to Logger2. Page timing uses onPageStart and onPageEnd with names from PageId or
 * raw strings; start and end for one page must carry the same name, with the end call placed in
 * onPause. Events go to onEvent with an id and a name taken from TrackingEvent labels, from
 * EventPattern templates filled by String.format, or from caller text. Each method does nothing
 * when its enum argument is null or a required string is null or empty.
 */
package com.pingan.wanlitong.business.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pingan.common.tools.Logger2;
import com.tendcloud.tenddata.TCAgent;

/**
 * 向TalkingData发送自定义事件统计的工具类
 * 包含事件和页面统计
 */
public class EventTracker {
    /**
     * Every tracking call is logged under this tag, so the ids that were sent can be filtered in
     * the log output.
     */
    private static String logTag = "TalkingdataLog";

    /**
     * 统计自定义页面事件 （必须与下面的结束事件成对使用，最后在当前进程的onPause()方法中添加结束事件）
     * @param context    当前页面的Activity
     * @param eventId    自定义事件ID
     */
    public static void startPageTrack(Activity context, PageId eventId) {
        if (eventId != null) {
            // The page is keyed by its display name, so two PageId constants with the same name
            // are counted as one page.
            TCAgent.onPageStart(context, eventId.getPageName());
            Logger2.errorWithTag(logTag, eventId.getPageName()+ "---start");
        }
    }

    /**
     * 统计自定义页面事件
     * @param context
     * @param eventId
     */
    public static void startTrack(Activity context, String eventId) {
            // TextUtils.isEmpty treats both null and "" as empty; the same string must later be
            // passed to endTrack to pair with this start.
            if (!TextUtils.isEmpty(eventId)) {
                TCAgent.onPageStart(context, eventId);
                Logger2.errorWithTag(logTag, eventId+ "---start");
            }
        }

    /**
     * 统计自定义页面事件 （必须在上面开始事件之后执行，最后在当前进程的onPause()方法中添加结束事件）
     * @param context
     * @param eventId
     */
    public static void endPageTrack(Activity context, PageId eventId) {
        if (eventId != null) {
            TCAgent.onPageEnd(context, eventId.getPageName());
            Logger2.errorWithTag(logTag, eventId.getPageName()+ "---end");
        }
    }

    /**
     * 统计自定义页面事件
     * @param context
     * @param eventId
     */
    public static void endTrack(Activity context, String eventId) {
        if (!TextUtils.isEmpty(eventId)) {
            TCAgent.onPageEnd(context, eventId);
            Logger2.errorWithTag(logTag, eventId+ "---end");
        }
    }

    /**
     * 普通事件绑定，用于关键性事件的统计分析 如： 点击按钮、跳转页面等操作
     * @param context
     * @param eventId 事件ID标识
     * @param eventName 事件文字说明
     */
    public static void trackEvent(Context context, String eventId, String eventName) {
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventName)) {
            TCAgent.onEvent(context, eventId, eventName);
            Logger2.errorWithTag(logTag, "eventId:" + eventId + ",eventName:" + eventName+ "---event");
        }
    }

    /**
     * 对自定义事件进行统计，需要使用TrackingEvent，把枚举的Label同时作为eventId和eventName传入
     * @param context
     * @param event 事件枚举类,称为事件ID的对应名，把此枚举的Label传入eventId和eventName
     */
    public static void trackCustomEvent(Context context, TrackingEvent event) {
        if (event != null) {
            TCAgent.onEvent(context, event.getLabel(), event.getLabel());
            Logger2.errorWithTag(logTag, "eventId:" + event.getLabel() + ",eventName:" + event.getLabel()+ "---event");
        }
    }

    /**
     * 根据给定的事件patter统计自定义事件
     * 实际上是将给定的事件pattern用formatedString格式化后传入eventId和eventName
     * @param context
     * @param eventPattern 事件patter，事件枚举值
     * @param formatedString 要将其插入到patter的可变字符串
     */
    public static void trackFormattedEvent(Context context, EventPattern eventPattern, String formatedString) {
        // Only formatedString is checked; it fills the template's first placeholder, e.g.
        // HOME_WALLET_EXCHANGE with "话费" gives APP首页_钱包_兑换_话费 as both id and name.
        if (eventPattern != null && !TextUtils.isEmpty(formatedString)) {
            TCAgent.onEvent(context, String.format(eventPattern.getPattern(), formatedString), String.format(eventPattern.getPattern(), formatedString));
            Logger2.errorWithTag(logTag, "eventId:" + String.format(eventPattern.getPattern(), formatedString) + ",eventName:" + String.format(eventPattern.getPattern(), formatedString) + "---event");
        }
    }

    /**
     * 对自定义事件进行统计，需要使用TrackingEvent，将TD中自定义事件创建后的事件ID对应的名称传入eventId，自定义的事件名称传入eventName
     * @param context
     * @param event 事件枚举类,称为事件ID的对应名
     * @param eventName 自定义的事件名称
     */
    public static void trackCustomEventWithName(Context context, TrackingEvent event, String eventName) {
        if (event != null && !TextUtils.isEmpty(eventName)) {
            // Unlike trackCustomEvent, the id comes from the enum and the name from the caller, so
            // several names can be recorded under one event id.
            TCAgent.onEvent(context, event.getLabel(), eventName);
            Logger2.errorWithTag(logTag, "eventId:" + event.getLabel() + ",eventName:" + eventName + "---event");
        }

    }

    /**
     * 根据给定的事件patter统计自定义事件
     * 实际上是将给定的事件pattern用formatedString格式化后作为eventId,将eventName作为事件名称传入
     * 例如：APP首页_发现_广告_第%d帧，这个%d就是formatedString
     * @param context
     * @param eventPattern 事件patter，事件枚举值
     * @param formatedString 要将其插入到patter的序号
     */
    public static void trackIndexedEvent(Context context, EventPattern eventPattern, int formatedString, String eventName) {
        // An int index is always present, so only eventName is checked; 0 or a negative value is
        // formatted as is.
        if (eventPattern != null && !TextUtils.isEmpty(eventName)) {
            // Example: HOME_DISCOVER_BANNER with 2 and the name "banner" sends the id
            // APP首页_发现_广告_第2帧 with that name.
            TCAgent.onEvent(context, String.format(eventPattern.getPattern(), formatedString), eventName);
            Logger2.errorWithTag(logTag, "eventId:" + String.format(eventPattern.getPattern(), formatedString) + ",eventName:" + eventName + "---event");
        }
    }
}
