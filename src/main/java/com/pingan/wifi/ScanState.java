/*
 * Scan phases with per-phase hooks; the single DEFAULT constant ignores every event.
 */
package com.pingan.wifi;

/** WifiScanner的扫描状态; DEFAULT不做额外处理 */
enum ScanState {
	DEFAULT;

	void onWifiEnabled() {
	}

	void onWifiDisabled() {
	}

	void onScanFinished() {
	}
}
