/*
 * Holds one web app's offline-cache settings and answers whether a URL belongs to that app and
 * should be served from the cache. setInterceptRequestFiles turns a pipe-separated list into file
 * suffixes, and shouldInterceptFile tests URLs against them. matchesHost and getCacheDirectory ask
 * the ManifestCacheManager singleton for the host check, the storage root and the cache folder
 * name.
 */
package com.pingan.core.manifest;

import android.text.TextUtils;

import java.io.File;

public class AppConfig {
	private String appId;
	private boolean isOpenCache;
	private String hostWebroot;
	private String version;
	private String manifest;
	private String interceptRequestFiles;
	/**
	 * Stays null until a non-empty suffix list is set. While it is null, shouldInterceptFile
	 * accepts any non-null URL.
	 */
	private String[] interceptFileTypes = null;//拦截文件类型
	private boolean isReplaceLocalpath;
	private String sdcardRoot;
	private String assetsCacheFolder;
	private int loadTimeout;
	private String javascriptInterfaceName;
	private boolean isOfflineEnable;
	private boolean isPreload;
	
	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public boolean isOpenCache() {
		return isOpenCache;
	}

	public void setOpenCache(boolean isOpenCache) {
		this.isOpenCache = isOpenCache;
	}

	public String getHostWebroot() {
		return hostWebroot;
	}

	public void setHostWebroot(String hostWebroot) {
		this.hostWebroot = hostWebroot;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getManifest() {
		return manifest;
	}

	public void setManifest(String manifest) {
		this.manifest = manifest;
	}

	/**
	 * Splits on a literal pipe, so ".js|.css|.png" gives three suffixes. A null or empty value
	 * overwrites the raw string but keeps the earlier suffix array.
	 */
	public void setInterceptRequestFiles(String interceptRequestFiles) {
		this.interceptRequestFiles = interceptRequestFiles;
		if (!TextUtils.isEmpty(interceptRequestFiles)) {
			interceptFileTypes = interceptRequestFiles.split("\\|");
		}
	}

	public boolean isReplaceLocalpath() {
		return isReplaceLocalpath;
	}

	public void setReplaceLocalpath(boolean isReplaceLocalpath) {
		this.isReplaceLocalpath = isReplaceLocalpath;
	}

	public String getSdcardRoot() {
		return sdcardRoot;
	}

	public void setSdcardRoot(String sdcardRoot) {
		this.sdcardRoot = sdcardRoot;
	}

	public void setAssetsCacheFolder(String assetsCacheFolder) {
		this.assetsCacheFolder = assetsCacheFolder;
	}

	public int getLoadTimeout() {
		return loadTimeout;
	}

	public void setLoadTimeout(int loadTimeout) {
		this.loadTimeout = loadTimeout;
	}

	public String getJavascriptInterfaceName() {
		return javascriptInterfaceName;
	}

	public void setJavascriptInterfaceName(String javascriptInterfaceName) {
		this.javascriptInterfaceName = javascriptInterfaceName;
	}

	public boolean shouldInterceptFile(String url) {
		if( url == null)
			return false;
		if (interceptFileTypes != null) {
			for (String filetype : interceptFileTypes) {
				if (filetype != null && url.endsWith(filetype)) {
					return true;
				}
			}
			return false;
		} else {
			return true;
		}
	}

	public boolean matchesHost(String url) {
		if(url == null)
			return false;
		// The host comparison against hostWebroot is delegated to the cache manager.
		return ManifestCacheManager.instance().isSameHost(url, hostWebroot);
	}

	@Override
	public String toString() {
		return "AppConfig [appId=" + appId + ", isOpenCache=" + isOpenCache + ", hostWebroot=" + hostWebroot + ", version="
				+ version + ", manifest=" + manifest + ", interceptRequestFiles=" + interceptRequestFiles
				+ ", isReplaceLocalpath=" + isReplaceLocalpath + ", sdcardRoot=" + sdcardRoot + ", assetsCacheFolder="
				+ assetsCacheFolder + ", loadTimeout=" + loadTimeout + ", javascriptInterfaceName="
				+ javascriptInterfaceName + ", isOfflineEnable=" + isOfflineEnable + "]";
	}


	/**
	 * Builds storageRoot/sdcardRoot/cacheFolderName/appId with the platform separator. A null
	 * sdcardRoot or appId is written as the text "null", since StringBuilder appends null that
	 * way.
	 */
	public String getCacheDirectory() {
		// cache directory
		StringBuilder cacheStringBuilder = new StringBuilder();
		cacheStringBuilder.append(ManifestCacheManager.instance().getStorageDirectory()).append(File.separator).append(sdcardRoot)
				.append(File.separator).append(ManifestCacheManager.instance().getCacheFolderName()).append(File.separator)
				.append(appId);
		return cacheStringBuilder.toString();
	}

	public String getWebCachePath() {
		// A relative path such as "webcache/app1", with no storage root in front of it, unlike
		// getCacheDirectory.
		return "webcache" + File.separator + appId;
	}

	public boolean isOfflineEnable() {
		return isOfflineEnable;
	}

	public void setOfflineEnable(boolean isOfflineEnable) {
		this.isOfflineEnable = isOfflineEnable;
	}

	public boolean isPreload() {
		return isPreload;
	}

	public void setPreload(boolean isPreload) {
		this.isPreload = isPreload;
	}
	
}
