package com.pingan.core.manifest;

/**
 * The cache's app configs (ManifestCacheManager) under the name that ManifestWebView uses.
 */
final class AppConfigManager {
	private AppConfigManager() {
	}

	static ManifestCacheManager instance() {
		return ManifestCacheManager.getInstance();
	}
}
