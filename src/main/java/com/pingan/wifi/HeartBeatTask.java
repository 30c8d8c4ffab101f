/*
 * TimerTask that sends one heartbeat through LoginService on each run and acts on the response
 * code.
 */
package com.pingan.wifi;

import android.os.SystemClock;

import com.pingan.pinganwifi.LoginManager;
import com.pingan.pinganwifi.home.LoginService;

import java.util.TimerTask;

/** 定时发送心跳，会话过期时重新登录 */
public final class HeartBeatTask extends TimerTask {

    final LoginService service;

    public HeartBeatTask(LoginService s) {
        this.service = s;
    }

    @Override
    public final void run() {
        Logger2.debug("#####send heart beat");
        final HeartBeatResponse result = LoginService.sendHeartBeat(service);
        // A null response and any code other than "200" or "602" are ignored. Nothing happens
        // until the next scheduled run.
        if (result != null) {
            if ("200".equals(result.code)) {
                Logger2.info("#####heart beat success");
                // elapsedRealtime counts from boot and is not changed by wall-clock adjustments.
                LoginService.setLastLoginTime(service, SystemClock.elapsedRealtime());
            } else if ("602".equals(result.code)) {
                Logger2.info("#####jsessionid expired, do persist login");
                LoginManager.getInstance().loginAsync(service);
            }
        }
    }
}
