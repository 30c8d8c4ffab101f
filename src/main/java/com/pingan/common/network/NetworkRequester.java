package com.pingan.common.network;

import com.pingan.a.a.callback.ResponseCallback;

/**
 * com.pingan.common.net.NetworkRequester under the package that some screens import.
 */
public class NetworkRequester extends com.pingan.common.net.NetworkRequester {

	public NetworkRequester(ResponseCallback callback) {
		super(callback);
	}
}
