package com.pingan.network.http.callback;

/**
 * The http layer's onResponse(result, requestCode) callback (com.pingan.net.http.callback.ResponseListener)
 * under the name that some screens import.
 */
public interface ResponseListener extends com.pingan.net.http.callback.ResponseListener {
}
