package com.bw.wftapi.supplier.impl;

import android.content.Context;

import com.bw.wftapi.supplier.WiFiSupplier;
import com.bw.wftapi.supplier.WiFiSupplierListener;

/**
 * The BeiWei service's client. Its cloud (which hands out the operator credentials for openId,
 * openKey and the account) is not part of the app, so this stand-in connects nothing: a connect
 * fails with code 10001; a disconnect logs off the portal recorded by an earlier session
 * (DisConnectMgr) and reports it done.
 */
public class WiFiSupplierImpl implements WiFiSupplier {
	/** The BeiWei service could not be reached. */
	public static final int RESULT_SERVICE_UNAVAILABLE = 10001;

	private Context context;
	private WiFiSupplierListener listener;

	@Override
	public void init(Context context, WiFiSupplierListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void connect(String openId, String openKey, String account) {
		listener.onConnectActionChange("connect");
		listener.onConnectFail(RESULT_SERVICE_UNAVAILABLE, "BeiWei service unavailable");
	}

	@Override
	public void disconnect() {
		listener.onConnectActionChange("disconnect");
		new DisConnectMgr(context).commonDisconnect();
		listener.onDisconnectResult(true);
	}
}
