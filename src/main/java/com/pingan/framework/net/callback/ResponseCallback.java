package com.pingan.framework.net.callback;

/**
 * The older screens' result callback (com.pingan.net.http.callback.ResponseCallback,
 * response(type, data, statusCode, requestCode)) under the name that some screens import.
 */
public interface ResponseCallback extends com.pingan.net.http.callback.ResponseCallback {
}
