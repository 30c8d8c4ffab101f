package com.bw.wftapi.supplier;

import android.content.Context;

/**
 * Entry of the BeiWei WiFi service: gets an operator hotspot online for an account, and off again.
 */
public interface WiFiSupplier {
	void init(Context context, WiFiSupplierListener listener);

	void connect(String openId, String openKey, String account);

	void disconnect();
}
