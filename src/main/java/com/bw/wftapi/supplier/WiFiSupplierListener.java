package com.bw.wftapi.supplier;

/**
 * Progress of a WiFiSupplier connection; the calls may come from a background thread.
 */
public interface WiFiSupplierListener {
	/** The step being taken (e.g. "connect", "disconnect"). */
	void onConnectActionChange(String action);

	/** The connection's state, as a text. */
	void onConnectStateChange(String state);

	void onConnectSuccess(String message);

	void onConnectFail(int resultCode, String message);

	void onDisconnectResult(boolean success);
}
