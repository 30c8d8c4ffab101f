package com.pingan.network.core.callback;

/**
 * The http layer's result callback (com.pingan.a.a.callback.ResponseCallback, deliver(Object, int))
 * under the name that some screens import.
 */
public interface ResponseCallback extends com.pingan.a.a.callback.ResponseCallback {
}
