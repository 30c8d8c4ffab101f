/*
 * Abstract callback: onError gets a message; onResult and onUpdate each get an AppEvent.
 */
package com.pingan.wifi;

public abstract class BaseCallback {
    public abstract void onError(String error);

    public abstract void onResult(AppEvent event);

    public abstract void onUpdate(AppEvent event);
}
