/*
 * Wraps a LoginHomeTabStatus so observers can be added and removed. setStatusControl must be
 * called first, because every other method dereferences the stored status.
 */
package com.pingan.wanlitong.business.login.utils;

import java.util.Observer;

public class StatusControl {
    private LoginHomeTabStatus status;

    public void setStatusControl(LoginHomeTabStatus homeTabStatus) {
        status = homeTabStatus;
    }


    public void register(Observer loginServer, Observer registerServer) {
        // Observable ignores an observer that is already added, so repeated registration does not
        // duplicate notifications.
        status.addObserver(registerServer);
        status.addObserver(loginServer);
    }

    /**
     * 注册一个观察者
     * @param observer
     */
    public void register(Observer observer) {
        status.addObserver(observer);
    }

    /**
     * 移除一个观察者
     * @param observer
     */
    public void removeObserver(Observer observer) {
        status.deleteObserver(observer);
    }

}
