/*
 * Turns a start request carrying a "link" extra into one activity launch, then stops the service.
 * onStartCommand reads the link and calls resolveLinkIntent, which picks a target from login
 * state, needsGestureCheck and whether the app is in the foreground. One of the build methods then
 * makes the Intent. An empty link, or no resolved Intent, opens HomeActivity instead.
 */
package com.pingan.wanlitong.business.message.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.business.gesture.password.activity.InputGesturePwdForAppEnterActivity;
import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

/**
 * 点击通知栏时根据登录状态、手势密码是否超时以及应用是否在前台，跳转到对应页面，
 * 没有链接时直接打开首页
 */
public class WltPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent and a missing extra both end at the home screen, because TextUtils.isEmpty
        // treats null and "" alike.
        String link = intent == null ? "" : intent.getStringExtra("link");
        if (!TextUtils.isEmpty(link)) {
            Intent obtainIntent = resolveLinkIntent(link);
            if (null != obtainIntent) {
                // A Service is not an Activity, so launching from it needs FLAG_ACTIVITY_NEW_TASK;
                // setFlags also replaces any flags the builder had set.
                obtainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(obtainIntent);
            } else {
                startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else {
            startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        // The click is handled; the service stops and is not restarted after its process is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Logged in with the gesture check due, the result is a gesture-password screen: target 14 in
     * the background, 13 in the foreground. In every other case, a background app gets
     * HomeActivity carrying the link, and a foreground app gets the link's own screen.
     */
    private Intent resolveLinkIntent(String link) {
        if (UserInfoCommon.getInstance().isLogined()) {
            if (needsGestureCheck()) {//超出10分钟
                if (!StringUtils.isAppInForeground(this)) {//不在前台
                    return buildGesturePwdLoginIntent(link);
                } else {//在前台
                    return buildGesturePwdIntent(link);
                }
            } else {
                if (!StringUtils.isAppInForeground(this)) {//不在前台
                    return buildHomeLinkIntent(link);
                } else {//在前台
                    return buildHybridLinkIntent(link);
                }
            }
        } else {
            if (!StringUtils.isAppInForeground(this)) {//不在前台
                return buildHomeLinkIntent(link);
            } else {//在前台
                return buildHybridLinkIntent(link);
            }
        }
    }


    private Intent buildHybridLinkIntent(String link) {
        // When RequestParamsBuilder yields no Intent for the link, HomeActivity is used, so this
        // method never returns null.
        Intent intent = RequestParamsBuilder.buildKeywordIntent(this, link);
        if (null == intent) {
            return new Intent(this, HomeActivity.class);
        }
        return intent;
    }

    private Intent buildHomeLinkIntent(String link) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("link", link);
        return intent;
    }

    private Intent buildGesturePwdIntent(String link) {
        Intent intent = new Intent(this, InputGesturePwdForAppEnterActivity.class);
        // Target 13 is chosen when the app is in the foreground and 14 (below) when it is not;
        // both carry the link along.
        intent.putExtra("target", 13);
        intent.putExtra("link", link);
        return intent;
    }

    //在开启app时，需要开启手势密码，这里传开启手势密码的方式，以及返回时需要处理的业务
    private Intent buildGesturePwdLoginIntent(String link) {
        Intent intent = new Intent(this, InputGesturePwdForAppEnterActivity.class);
        intent.putExtra("target", 14);
        intent.putExtra("link", link);
        return intent;
    }


    /**
     * 手势密码是否超时
     * 在后台时视为超时，否则距记录的时间超过十分钟也算超时。
     */
    private boolean needsGestureCheck() {
        // With no stored gesture password, nothing is checked and the result is false.
        if (!TextUtils.isEmpty(GesturePwdCache.getInstance().getPassword())) {//手势密码存在
            if (StringUtils.isAppInBackground(this)) {//在后台，肯定超时
                return true;
            }


            long endTime = GesturePwdCache.getInstance().getBackgroundTime();
            // A background time of 0 counts as no record and never expires. Example: recorded at
            // 1,000,000 ms and now 1,600,000 ms gives 600,000 = 10*60*1000, which is expired;
            // 1,599,999 ms would not be. A recorded time later than now gives a negative interval,
            // which does not expire.
            if (endTime != 0) {
                long toast_time = System.currentTimeMillis();
                long interval = toast_time - endTime;
                Logger2.error("interval:" + interval);
                if (interval >= 10 * 60 * 1000) {//如果不小于十分钟，则超时
                    return true;
                }
            }
        }
        return false;
    }
}
