/*
 * Holds process-wide state for offline web app caching: the application context, the chosen
 * storage root and the list of WebAppConfig entries. initApp stores the context and runs init,
 * which picks a writable storage directory and builds one WebAppConfig per entry of the PAConfig
 * "apps" list. getAppConfig maps a request URL to the first config whose host root prefixes it,
 * re-running init when the list is empty. setWebAppConfig and addWebAppConfig update or append
 * entries at runtime. init does nothing beyond resetting the whitelist while no context is set, so
 * initApp must come before lookups.
 */
package com.pingan.core.manifest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.pingan.core.manifest.log.AppLog;
import com.pingan.core.manifest.utils.FileUtils;
import com.pingan.core.manifest.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * AppGlobal，获取应用上下文及web配置信息
 * ***********************************
 * com.pingan.core.manifest.AppGlobal
 */
@SuppressLint("NewApi")
public class AppGlobal {
    /**
     * Created lazily by getInstance using double-checked locking.
     */
    private static AppGlobal sInstance;

    private static final String TAG = AppGlobal.class.getSimpleName();
    private String appPackageName = "";
    private String cacheFile = "_manifest_cache";
    /**
     * Only the accessors below touch this value; init gives each WebAppConfig its own sdcard root
     * from the SDCARD_ROOT config key instead.
     */
    private String sdcardRoot = "manifest_root";

    //本地存储根路径
    private String storageDirectory = "";
    //存储路径是否可用
    private boolean isStorageEnable = false;

    /**
     * Null until initApp or setApplicationContext is called.
     */
    private Context applicationContext;

    // 白名单
    private Set<String> manifestList;
    /**
     * init creates this list only after a storage directory is found; when init returns early, the
     * list keeps its previous value, which may be null.
     */
    public List<WebAppConfig> appConfigs;

    /**
     * Static, so it is shared by all callers. After init it holds the last non-empty host root
     * seen, with a trailing slash added.
     */
    private static String HOST_WEBROOT = "";

    private AppGlobal() {
    }

    public Set<String> getManifestList() {
        return manifestList;
    }

    public void setManifestList(Set<String> manifestList) {
        this.manifestList = manifestList;
    }

    public static AppGlobal getInstance() {
        if (sInstance == null) {
            synchronized (AppGlobal.class) {
                if (sInstance == null) {
                    sInstance = new AppGlobal();
                }
            }
        }
        return sInstance;
    }

    /**
     * 上下文初始化
     */
    public void initApp(Context app) {
        // Calling this again re-runs init, which replaces manifestList and appConfigs and discards
        // entries added at runtime.
        applicationContext = app;
        init();
    }

    /**
     * 获取applicationContext
     */
    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * 初始化应用配置文件
     */
    private void init() {
        // The whitelist is reset to an empty set on every init, even without a context, so
        // anything passed to setManifestList is lost.
        manifestList = new HashSet<String>();
        if (applicationContext != null) {
            appPackageName = applicationContext.getPackageName();
            File file = applicationContext.getExternalFilesDir(null);
            // Storage is assumed usable up front; only the branch that finds no writable directory
            // turns it off.
            isStorageEnable = true;
            // getExternalFilesDir(null)会报错为null，但确实有读写权限
            if (null != file) {
                storageDirectory = file.getAbsolutePath();
            } else {
                // Falls back to the external storage root when the app-specific directory is
                // unavailable.
                storageDirectory = Environment.getExternalStorageDirectory().toString();
                File dir = new File(storageDirectory);
                if (!dir.canWrite()) {
                    // If the root is not writable, the writable sibling directory with the most
                    // free space is used instead.
                    storageDirectory = getSDCardDir();
                    if (storageDirectory == null) {
                        isStorageEnable = false;
                        AppLog.e(TAG, "没有可写入的sdcard控件，关闭离线缓存");
                        // Returning here skips loading configs, so appConfigs is not rebuilt.
                        return;
                    } else {
                        AppLog.w(TAG, "通过非正常渠道获取sdcard存储路径： " + storageDirectory);
                    }
                }
            }

            appConfigs = new ArrayList<WebAppConfig>();
            PAConfig config = new PAConfig();
            // config.init is called before any of the static PAConfig reads below.
            config.init(applicationContext);
            ArrayList<HashMap<String, String>> apps = PAConfig.getList("apps");
            AppLog.e(TAG, "获取应用配置信息列表：" + apps.size());
            for (HashMap<String, String> appConfgMap : apps) {
                WebAppConfig appConfig = new WebAppConfig();
                appConfig.setAppId(appConfgMap.get("APP_ID"));
                // The flags become true only for the exact string "true"; "TRUE" or a missing key
                // gives false.
                appConfig.setOpenCache("true".equals(appConfgMap.get("IS_OPEN_CACHE")));
                appConfig.setHostWebroot(appConfgMap.get("HOST_WEBROOT"));
                appConfig.setVersion(appConfgMap.get("VERSION"));
                appConfig.setManifest(appConfgMap.get("MANIFEST"));
                appConfig.setInterceptRequestFiles(appConfgMap.get("INTERCEPT_REQUEST_FILES"));
                appConfig.setReplaceLocalpath("true".equals(appConfgMap.get("IS_REPLACE_LOCALPATH")));
                appConfig.setJavascriptInterfaceName(appConfgMap.get("JAVASCRIPT_INTERFACE_NAME"));
                appConfig.setOfflineEnable("true".equals(appConfgMap.get("IS_OFFLINE_ENABLE")));
                appConfig.setSupportUnder30Api("true".equals(appConfgMap.get("IS_SUPPORT_UNDER_30API")));
                // These keys are global, so every app entry gets the same sdcard root, cache
                // folder and timeout.
                appConfig.setSdcardRoot(PAConfig.getConfig("SDCARD_ROOT"));
                appConfig.setAssetsCacheFolder(PAConfig.getConfig("ASSETS_CACHE_FOLDER"));
                String timeout = PAConfig.getConfig("LOAD_TIMEOUT");
                // A missing or non-numeric timeout throws, the exception is swallowed, and
                // WebAppConfig's own default stays.
                try {
                    int time = Integer.parseInt(timeout);
                    appConfig.setLoadTimeout(time);
                } catch (Exception e) {

                }
                appConfigs.add(appConfig);

                // HOST_WEBROOT is overwritten for each app with a host root, so "h/app" is stored
                // as "h/app/".
                if (!TextUtils.isEmpty(appConfig.getHostWebroot())) {
                    HOST_WEBROOT = appConfig.getHostWebroot();
                    if (!HOST_WEBROOT.endsWith("/")) {
                        HOST_WEBROOT = HOST_WEBROOT + "/";
                    }
                }
                AppLog.e(TAG, "设置当前app访问主机名：" + HOST_WEBROOT);
            }
        }
    }

    /**
     * 获取sdcard目录
     */
    private static String getSDCardDir() {
        // Lists the parent of the external storage directory and picks the writable child with the
        // largest free size. It returns null when listing fails or no writable child reports more
        // than 0.
        String pathDir = null;
        File sdfile = Environment.getExternalStorageDirectory();
        File parentFile = sdfile.getParentFile();
        File[] listFiles = parentFile.listFiles();
        if (listFiles == null) {
            return null;
        }

        long freeSizeMax = 0;
        for (int i = 0; i < listFiles.length; i++) {
            if (listFiles[i].canWrite()) {
                String tempPathDir = listFiles[i].getAbsolutePath();
                long tempSize = FileUtils.getSDFreeSize(tempPathDir);
                AppLog.w(TAG, "目录：" + tempPathDir + "可用大小：" + tempSize);
                // Strict comparison keeps the first directory on ties. For example, writable A
                // with 100 and writable C with 300 gives C, while an unwritable B is ignored.
                if (tempSize > freeSizeMax) {
                    freeSizeMax = tempSize;
                    pathDir = tempPathDir;
                }
            }
        }
        return pathDir;
    }

    /**
     * 获取应用包名
     */
    public String getAppPackageName() {
        return appPackageName;
    }

    /**
     * 设置应用包名
     */
    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    /**
     * 获取缓存文件
     */
    public String getCacheFile() {
        return cacheFile;
    }

    /**
     * 设置缓存文件
     */
    public void setCacheFile(String cacheFile) {
        this.cacheFile = cacheFile;
    }

    /**
     * 获取离线包sdcard根目录
     */
    public String getSdcardRoot() {
        return sdcardRoot;
    }

    /**
     * 设置离线包sdcard根目录
     */
    public void setSdcardRoot(String sdcardRoot) {
        this.sdcardRoot = sdcardRoot;
    }

    /**
     * 获取sdcard存储目录
     */
    public String getStorageDirectory() {
        return storageDirectory;
    }

    /**
     * 设置sdcard存储目录
     */
    public void setStorageDirectory(String storageDirectory) {
        this.storageDirectory = storageDirectory;
    }

    public boolean isStorageEnable() {
        return isStorageEnable;
    }

    public void setStorageEnable(boolean isStorageEnable) {
        this.isStorageEnable = isStorageEnable;
    }

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * 获取web配置列表
     */
    public List<WebAppConfig> getAppConfigs() {
        return appConfigs;
    }

    /**
     * 获取当前访问url对应的web配置
     */
    public WebAppConfig getAppConfig(String request_rul) {
        // Lazily loads configs when the list is missing or empty; this also resets manifestList,
        // and without a context the result stays null.
        if (appConfigs == null || appConfigs.size() <= 0) {
            init();
        }
        if (appConfigs != null && appConfigs.size() > 0) {
            for (WebAppConfig app : appConfigs) {
                if (app != null) {
                    String host = app.getHostWebroot();
                    if (!TextUtils.isEmpty(host)) {
                        // List order decides: the first entry whose non-empty host matches wins.
                        if (isConfigHostURL(request_rul, host)) {
                            return app;
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 根据request_rul判断是否为配置的url匹配项
     */
    public boolean isConfigHostURL(String request_rul, String host) {
        String tempUrl = "";
        // A request without an http or https prefix leaves tempUrl empty, so it never matches a
        // non-empty host.
        if (request_rul.startsWith("https:")) {
            tempUrl = request_rul.replace("https:", "");
        } else if (request_rul.startsWith("http:")) {
            tempUrl = request_rul.replace("http:", "");
        }
        String tempHostUrl = host;
        String hostUrl = host;
        if (hostUrl.startsWith("https:")) {
            tempHostUrl = hostUrl.replace("https:", "");
        } else if (hostUrl.startsWith("http:")) {
            tempHostUrl = hostUrl.replace("http:", "");
        }
        if (!tempUrl.startsWith(tempHostUrl)) {
            return false;
        }
        // A host ending in '/' or an exact-length match needs no boundary check.
        if (tempHostUrl.endsWith("/") || tempUrl.length() == tempHostUrl.length()) {
            return true;
        }
        // Safe to index here because tempUrl is longer than tempHostUrl at this point.
        char next = tempUrl.charAt(tempHostUrl.length());
        return next == '/' || next == '?' || next == '#' || next == ':';
    }

    /**
     * 添加配置文件内容
     */
    public void addWebAppConfig(WebAppConfig webAppConfig) {
        // The copy-done flag is stored before the list is updated; appConfigs is created if missing.
        Tools.setAppCopyFileDone(applicationContext, webAppConfig.getAppId(), true);
        if (appConfigs == null) {
            appConfigs = new ArrayList<WebAppConfig>();
        }
        // Duplicates are not checked, so an app id added twice yields two entries, and lookups
        // return the first one that matches.
        appConfigs.add(webAppConfig);
    }

    /**
     * 设置是否启用缓存,配置不存在时新建并添加
     */
    public void setWebAppConfig(String appid, boolean isOpenManifestCache, String host_url) {
        boolean isExist = false;
        // 防止AppConfig动态配置中无该应用数据
        if (appConfigs != null && appConfigs.size() > 0) {
            // Every entry with this app id is updated, but only its cache flag changes; host_url
            // is used only when creating a new entry.
            for (WebAppConfig appConfig : appConfigs) {
                if (TextUtils.equals(appConfig.getAppId(), appid)) {
                    isExist = true;
                    appConfig.setOpenCache(isOpenManifestCache);
                }
            }
        }

        if (!isExist) {
            // A new entry gets fixed defaults for version file, manifest file and interface name,
            // and has offline and the other flags off.
            WebAppConfig webAppConfig = new WebAppConfig();
            webAppConfig.setAppId(appid);
            webAppConfig.setHostWebroot(host_url);
            webAppConfig.setOpenCache(isOpenManifestCache);

            webAppConfig.setVersion("webVersion.json");
            webAppConfig.setManifest("manifest.json");
            webAppConfig.setInterceptRequestFiles("");
            webAppConfig.setReplaceLocalpath(false);
            webAppConfig.setJavascriptInterfaceName("manifestAndroid");
            webAppConfig.setOfflineEnable(false);
            webAppConfig.setSupportUnder30Api(false);
            webAppConfig.setSdcardRoot(PAConfig.getConfig("SDCARD_ROOT"));
            webAppConfig.setAssetsCacheFolder(PAConfig.getConfig("ASSETS_CACHE_FOLDER"));
            String timeout = PAConfig.getConfig("LOAD_TIMEOUT");
            try {
                int time = Integer.parseInt(timeout);
                webAppConfig.setLoadTimeout(time);
            } catch (Exception e) {

            }

            // Going through addWebAppConfig also marks this app id's file copy as done and creates
            // the list if it is missing.
            addWebAppConfig(webAppConfig);
        }
    }
}
