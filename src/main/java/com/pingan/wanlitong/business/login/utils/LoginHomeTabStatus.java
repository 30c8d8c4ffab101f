/*
 * Observable int tab type; each setType notifies observers with the new value, even when it is
 * unchanged.
 */
package com.pingan.wanlitong.business.login.utils;

import java.util.Observable;

public class LoginHomeTabStatus extends Observable {
    private int type = 0;

    public void setType(int type) {
        this.type = type;
        setChanged();
        notifyObservers(type);
    }

    public int getType() {
        return type;
    }
}
