/*
 * Process-wide singleton that chooses a writable external storage directory and loads per-app
 * configs from the manifest config file. It answers which app config a URL belongs to by comparing
 * the URL against each app's host web root. init must run with a context before most other calls.
 * initCache runs from init and lazily from findAppConfig and addAppConfig, and it rebuilds the
 * storage path, the app list and an empty file-path set. registerApp can add apps at runtime with
 * default settings.
 */
package com.pingan.core.manifest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.pingan.core.manifest.log.Logger;
import com.pingan.core.manifest.util.CacheUtils;
import com.pingan.core.manifest.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 缓存管理器
 *
 */
@SuppressLint("NewApi")
public class ManifestCacheManager {
	private static final String TAG = ManifestCacheManager.class
			.getSimpleName();
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance.
	 */
	private static volatile ManifestCacheManager instance;
	private Context context;
	private String packageName = "";
	private String cacheDirName = "_manifest_cache";
	private String rootName = "manifest_root";
	private String storageDir = "";
	/**
	 * Set true as soon as a storage directory is being chosen, and false only when no writable
	 * directory exists.
	 */
	private boolean cacheEnabled = false;

	/**
	 * Null until initCache gets past the storage check.
	 */
	private List<AppConfig> appConfigs;

	/**
	 * One set shared by getUrls, getManifestFiles and getCacheList; initCache replaces it with an
	 * empty set.
	 */
	private Set<String> urls = null;
	/**
	 * 当前所要访问的主机名
	 */
	private static String hostPrefix = "";	

	/**
	 * 单例
	 */
	private ManifestCacheManager() {
	}

	public Set<String> getUrls() {
		return urls;
	}

	public void setUrls(Set<String> urls) {
		this.urls = urls;
	}

	public static ManifestCacheManager getInstance() {
		if (instance == null) {
			synchronized (ManifestCacheManager.class) {
				if (instance == null) {
					instance = new ManifestCacheManager();
				}
			}
		}
		return instance;
	}

	public void init(Context context) {
		synchronized (ManifestCacheManager.class) {
			// The context must be set before initCache, which loads nothing while the context is
			// null.
			this.context = context;
			initCache();
		}
	}

	/*
	 * The cache's other classes call the manager and its parts under these names.
	 */
	public static ManifestCacheManager instance() {
		return getInstance();
	}

	/** Web root of the last configured app ("" before the config is read). */
	public static String getHostPrefix() {
		return hostPrefix;
	}

	public String getStorageDirectory() {
		return storageDir;
	}

	public String getCacheFolderName() {
		return cacheDirName;
	}

	public boolean isSdcardEnabled() {
		return cacheEnabled;
	}

	/** Paths of the files that the manifest lists (kept by setCacheList). */
	public Set<String> getManifestFiles() {
		return urls;
	}

	public Set<String> getCacheList() {
		return urls;
	}

	public void setCacheList(Set<String> files) {
		urls = files;
	}

	public boolean isUrlInHost(String url, String hostRoot) {
		return isSameHost(url, hostRoot);
	}

	public Context getContext() {
		return this.context;
	}

	/**
	 * 初始化缓存存储目录，并加载应用配置列表
	 */
	private void initCache() {
		// Reset even when context is null, so a repeat call discards the stored file paths.
		urls = new HashSet<String>();
		if (context != null) {
			packageName = context.getPackageName();
			// Null here means the app-specific external directory is unavailable. The code then
			// falls back to the shared storage root and, if that root is not writable, to the
			// roomiest writable sibling directory.
			File file = context.getExternalFilesDir(null);
			cacheEnabled = true;
			if (file == null) {
				storageDir = Environment.getExternalStorageDirectory()
						.toString();
				if (!new File(storageDir).canWrite()) {
					storageDir = findWritableDirectory();
					if (storageDir == null) {
						cacheEnabled = false;
						Logger.error(TAG, "没有可写入的sdcard控件，关闭离线缓存");
						// Returning here leaves appConfigs as it was (null on a first run), so
						// findAppConfig retries initCache on later calls.
						return;
					} else {
						Logger.info(TAG, "通过非正常渠道获取sdcard存储路径： "+ storageDir);
					}
				}
			} else {
				storageDir = file.getAbsolutePath();
			}
			//加载配置文件
			appConfigs = new ArrayList<AppConfig>();
			ArrayList<HashMap<String,String>> apps = null;
			// Each run replaces appConfigs with the apps from the config file, so apps added
			// through registerApp before a re-run are dropped.
			ManifestConfigParser parser = new ManifestConfigParser();
			parser.parseConfig(context);
			apps = parser.getConfigList("apps");
			if(apps!=null) {
				Logger.error(TAG, "获取应用配置信息列表：" + apps.size());
				for(HashMap<String,String> data : apps) {
					AppConfig appConfig = new AppConfig();
					
					String appId = data.get("APP_ID");
					appConfig.setAppId(appId);
					
					// Boolean flags are true only for the exact string "true"; missing or other
					// values mean false.
					boolean openCache = "true".equals(data.get("IS_OPEN_CACHE"));
					appConfig.setOpenCache(openCache);
					String hostRoot = data.get("HOST_WEBROOT");
					appConfig.setHostWebroot(hostRoot);
					
					String version = data.get("VERSION");
					appConfig.setVersion(version);
					String manifest = data.get("MANIFEST");
					appConfig.setManifest(manifest);
					String interceptRequestFiles = data.get("INTERCEPT_REQUEST_FILES");
					appConfig.setInterceptRequestFiles(interceptRequestFiles);
					boolean isReplaceRequest = "true".equals(data.get("IS_REPLACE_LOCALPATH"));
					appConfig.setReplaceLocalpath(isReplaceRequest);
					String javascriptInterfaceName = data.get("JAVASCRIPT_INTERFACE_NAME");
					appConfig.setJavascriptInterfaceName(javascriptInterfaceName);
					boolean isOfflineEnable = "true".equals(data.get("IS_OFFLINE_ENABLE"));
					appConfig.setOfflineEnable(isOfflineEnable);
					boolean isPreload = "true".equals(data.get("IS_SUPPORT_UNDER_30API"));
					appConfig.setPreload(isPreload);
					// SDCARD_ROOT, ASSETS_CACHE_FOLDER and LOAD_TIMEOUT are read as global
					// settings, not from the app's entry, so every app gets the same values.
					String sdcardRoot = parser.getConfig("SDCARD_ROOT");
					appConfig.setSdcardRoot(sdcardRoot);
					String assetsCacheFolder = parser.getConfig("ASSETS_CACHE_FOLDER");
					appConfig.setAssetsCacheFolder(assetsCacheFolder);
					String loadTimeout = parser.getConfig("LOAD_TIMEOUT");
					try {
						// A missing or non-numeric LOAD_TIMEOUT throws here and is swallowed,
						// leaving the AppConfig default.
						appConfig.setLoadTimeout(Integer.parseInt(loadTimeout));
					} catch (Exception e) {
					}
					
					appConfigs.add(appConfig);
					
					if(!TextUtils.isEmpty(appConfig.getHostWebroot())) {
						hostPrefix = appConfig.getHostWebroot();
						if(!hostPrefix.endsWith("/"))
							hostPrefix+="/";
					}
					Logger.error(TAG, "设置当前app访问主机名："+hostPrefix+"");
				}
			}
		}
	}


	/**
	 * 寻找可用空间最大的可写SD卡目录
	 */
	private static String findWritableDirectory() {
		// Picks the writable sibling of the external storage directory with the most available
		// space. The comparison is strict, so a directory reporting 0 bytes is never chosen, and
		// null means no directory was usable.
		String targetDir = null;
		File path = Environment.getExternalStorageDirectory();
		File parent = path.getParentFile();
		File[] subDirs = parent.listFiles();
		if (subDirs == null) {
			return null;
		}
		long size = 0;
		for (int i = 0; i < subDirs.length; i++) {
			if (subDirs[i].canWrite()) {
				String tar = subDirs[i].getAbsolutePath();
				long tmpSize = FileUtils.getAvailableSize(tar);
				Logger.info(TAG, "目录："+tar+"可用大小："+tmpSize);
				if (tmpSize > size) {
					size = tmpSize;
					targetDir = tar;
				}
			}
		}
		return targetDir;
	}

	/**
	 * @return the packageName
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * @return the storageDir
	 */
	public String getStorageDir() {
		return storageDir;
	}

	/**
	 * @return the cacheEnabled
	 */
	public boolean isCacheEnabled() {
		return cacheEnabled;
	}

	public List<AppConfig> getAppConfigs() {
		return appConfigs;
	}
	
	/**
	 * Returns the first app, in list order, whose non-empty host web root matches the url by
	 * isSameHost, or null if none does. A null or empty list triggers initCache first.
	 */
	public AppConfig findAppConfig(String url) {
		if (appConfigs == null || appConfigs.size() <= 0) {
			initCache();
		}
		if (appConfigs != null && appConfigs.size() > 0) {
			for(AppConfig appConfig : appConfigs) {
				if (appConfig != null) {
					String hostRoot = appConfig.getHostWebroot();
					if(TextUtils.isEmpty(hostRoot))
						continue;
					// 判断是否在当前支持的主机名列表中
					if (isSameHost(url, hostRoot)) {
						return appConfig;
					}
				}
			}
		}
		return null;
	}
	
	public boolean isSameHost(String url,String hostRoot) {
		String partOfTarget = "";
		if(url.startsWith("https:"))
			partOfTarget = url.replace("https:", "");
		else if(url.startsWith("http:"))
			partOfTarget = url.replace("http:", "");
		
		String comparator = hostRoot;
		if(hostRoot.startsWith("https:"))
			comparator = hostRoot.replace("https:", "");
		else if(hostRoot.startsWith("http:"))
			comparator = hostRoot.replace("http:", "");
		
		if(!partOfTarget.startsWith(comparator))
			return false;
		// A host ending in "/" already ends on a boundary, and equal length means an exact match.
		if(comparator.endsWith("/") || partOfTarget.length() == comparator.length())
			return true;
		char next = partOfTarget.charAt(comparator.length());
		return next == '/' || next == '?' || next == '#' || next == ':';
	}
	
	/**
	 * Clears the app's existing cache through CacheUtils before adding; if appConfigs is still
	 * null after initCache, the config is not kept.
	 */
	public void addAppConfig(AppConfig appConfig) {
		CacheUtils.cleanAppCache(context,appConfig.getAppId(), true);
		if(appConfigs==null)
			initCache();
		if(appConfigs!=null)
			appConfigs.add(appConfig);
	}
	
	/**
	 * For a known app id, only isOpenCache is applied, to every matching config, and hostRoot is
	 * ignored. Otherwise a config with default names and flags is created. hostPrefix is set only
	 * in initCache, so registering does not change it.
	 */
	public void registerApp(String appId,boolean isOpenCache,String hostRoot) {
		boolean isContains = false;
		if(appConfigs!=null && appConfigs.size()>0) {
			for(AppConfig appConfig : appConfigs ) {
				if(TextUtils.equals(appConfig.getAppId(), appId)) {
					isContains = true; 
					appConfig.setOpenCache(isOpenCache);
				}
			}
			
		}
		if(!isContains) {
			AppConfig appConfig = new AppConfig();
			appConfig.setAppId(appId);
			appConfig.setHostWebroot(hostRoot);
			
			appConfig.setOpenCache(isOpenCache);
			
			String version = "webVersion.json";
			appConfig.setVersion(version);
			String manifest = "manifest.json";
			appConfig.setManifest(manifest);
			String interceptRequestFiles = "";
			
			appConfig.setInterceptRequestFiles(interceptRequestFiles);
			boolean isReplaceRequest = false;
			appConfig.setReplaceLocalpath(isReplaceRequest);
			String javascriptInterfaceName = "manifestAndroid";
			appConfig.setJavascriptInterfaceName(javascriptInterfaceName);
			boolean isOfflineEnable = false;
			appConfig.setOfflineEnable(isOfflineEnable);
			boolean isPreload = false;
			appConfig.setPreload(isPreload);
			String sdcardRoot = ManifestConfigParser.getConfig("SDCARD_ROOT");
			appConfig.setSdcardRoot(sdcardRoot);
			String assetsCacheFolder = ManifestConfigParser.getConfig("ASSETS_CACHE_FOLDER");
			appConfig.setAssetsCacheFolder(assetsCacheFolder);
			
			String loadTimeout = ManifestConfigParser.getConfig("LOAD_TIMEOUT");
			try {
				appConfig.setLoadTimeout(Integer.parseInt(loadTimeout));
			} catch (Exception e) {
			}
			
			addAppConfig(appConfig);
		}
	}
}
