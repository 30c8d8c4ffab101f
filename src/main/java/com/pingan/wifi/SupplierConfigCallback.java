/*
 * Handles the combined reply of the operator-config and ssid-config requests. Each valid part is
 * cached or applied and sets its loaded flag. Once both flags are set, the session is marked as
 * fully configured.
 */
package com.pingan.wifi;

import com.pingan.pinganwificore.service.response.GetSsidConfigResponse;
import com.pingan.pinganwificore.service.response.SupplierConfigResponse;
import com.pingan.pinganwificore.wifi.SupplierConfig;

import java.util.List;

/** 后台的运营商配置和Ssid配置(MultiService的两个应答): 缓存并生效 */
final class SupplierConfigCallback implements ResultCallback {
	final SessionManager controller;

	SupplierConfigCallback(SessionManager controller) {
		this.controller = controller;
	}

	@Override
	public final void onResponse(Object response) {
		// A failed request gives null, which returns here and changes nothing.
		if (!(response instanceof List)) {
			return;
		}
		List<?> responses = (List<?>) response;
		// Position 0 holds the operator config and position 1 the ssid config; missing entries
		// become null.
		Object supplier = responses.size() > 0 ? responses.get(0) : null;
		Object ssid = responses.size() > 1 ? responses.get(1) : null;
		if (supplier instanceof SupplierConfigResponse && ((SupplierConfigResponse) supplier).body != null) {
			CacheStore.save("SupplierConfig", supplier);
			SupplierConfig.initFromNet((SupplierConfigResponse) supplier);
			SessionManager.markSupplierConfigLoaded(controller);
		}
		GetSsidConfigResponse ssidConfig = ssid instanceof GetSsidConfigResponse ? (GetSsidConfigResponse) ssid : null;
		// The ssid flag is set only when updateSsidConfig returns true.
		if (ssidConfig != null && ssidConfig.body != null && SessionManager.updateSsidConfig(ssidConfig)) {
			SessionManager.markSsidConfigLoaded(controller);
		}
		// Reads the session's fields, so a part loaded by an earlier reply still counts.
		if (controller.supplierConfigLoaded && controller.ssidConfigLoaded) {
			SessionManager.markConfigLoaded(controller);
		}
	}
}
