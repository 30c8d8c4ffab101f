/*
 * Maintains the module's in-memory list of other apps, a package-to-appId lookup, and each app's
 * download and install status. List data comes from a remote HTTP request or a bundled raw
 * resource and passes through saveAppList into encrypted rows of t_appinfo. refreshAppList then
 * reads those rows on a background thread, builds a new Appdata and posts bus event 35 so the UI
 * can redraw. updateAppListIfNeeded uses the stored request time and result to decide whether to
 * call requestAppList. A package broadcast receiver, registered when the singleton is built,
 * refreshes the status flags of the in-memory items.
 */
package com.pingan.anydoor.module.app;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hfasynchttp.http.RequestParams;
import com.garnonia.hyperion.core.hfdatabase.HFDBResultSet;
import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hfjson.HFJson;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.db.DBManager;
import com.pingan.anydoor.common.db.AnydoorDatabase.IconTable;
import com.pingan.anydoor.common.db.AnydoorDatabase.OprMsgTable;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.http.HttpManager;
import com.pingan.anydoor.common.http.HttpResponseCallback;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.module.app.model.AppContent;
import com.pingan.anydoor.module.app.model.AppInfo;
import com.pingan.anydoor.module.app.model.Appdata;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADAppManager {
    
    private static final String TAG = "ADAppManager";
    
    /**
     * Maps androidPkg to appId for every row parsed, including the host app and rows whose appId
     * is empty; the loader thread replaces the whole map at once, and the volatile field makes the
     * new map visible to other threads.
     */
    volatile Map<String, String> appIdByPackage;
    
    /**
     * Last list built by refreshAppList; it is replaced as a whole, never edited row by row,
     * though getSortedAppData reorders its list in place.
     */
    Appdata appData;
    
    /**
     * Time in milliseconds of the last finished request, success or failure; it is also persisted
     * as "appLastReqTime".
     */
    long lastRequestTime = 0;
    
    /**
     * True while an HTTP request is in flight, so requestAppList will not start a second one.
     */
    boolean requesting = false;
    
    /**
     * True while the loader thread is rebuilding appData; readers that go through getSortedAppData
     * get null during that time.
     */
    boolean loading = false;
    
    /**
     * Created lazily by getSignMd5 and isPackageInstalled.
     */
    private PackageManager packageManager;
    
    private long cacheTime;
    
    /**
     * The receiver is registered only when a context exists and the app module is enabled; without
     * it, install and uninstall events are not reflected in the list until the next refresh.
     */
    private ADAppManager() {
        if (PAAnydoor.getInstance().getContext() != null) {
            if (isAppModuleEnabled()) {
                // 注册监听器
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                // Package broadcasts carry package: URIs, so without this scheme the filter would
                // match none of the three actions.
                filter.addDataScheme("package");
                PAAnydoor.getInstance().getContext().registerReceiver(new AppReceiver(), filter);
            }
        }
    }
    
    /**
     * 获取排序后的app信息，加载中或无数据时返回null
     */
    public final Appdata getSortedAppData() {
        // Returns null while loading so callers never sort or read a list the loader thread is
        // still replacing.
        if (!this.loading && this.appData != null) {
            Appdata appdata = this.appData;
            List<AppInfo> data = appdata.getData();
            if (data != null) {
                // Sorting happens in place on the shared list, so every caller of this method also
                // reorders the list that appData holds.
                Collections.sort(data, new Comparator<AppInfo>() {
                    
                    private final int compareByDisplayIndex(AppInfo arg0, AppInfo arg1) {
                        int result = 0;
                        try {
                            // Orders by the numeric value of displayIndex, for example "2" against
                            // "10" gives -8. If either value is not a number, the exception is
                            // logged and the pair is treated as equal.
                            result = Integer.valueOf(arg0.displayIndex) - Integer.valueOf(arg1.displayIndex);
                        } catch (Exception e) {
                            HFLogger.e(TAG, e);
                        }
                        return result;
                    }
                    
                    @Override
                    public int compare(AppInfo arg0, AppInfo arg1) {
                        return compareByDisplayIndex(arg0, arg1);
                    }
                    
                });
                return appdata;
            }
        }
        return null;
    }
    
    /**
     * When the module is disabled, an empty list is set synchronously and no event is posted.
     * Otherwise the rebuild runs on a new thread and callers must wait for bus event 35.
     */
    public final void refreshAppList() {
        if (PAAnydoor.getInstance().getContext() != null) {
            if (!isAppModuleEnabled()) {
                Appdata appdata = new Appdata();
                List<AppInfo> data = new ArrayList<AppInfo>();
                appdata.setData(data);
                this.appData = appdata;
            } else {
                // Each call starts its own thread, and nothing stops two loaders from running at
                // once; the last one to finish sets appData.
                new Thread(new Runnable() {
                    
                    @Override
                    public void run() {
                        // Set before any database work so getSortedAppData returns null until the
                        // new list is in place.
                        ADAppManager.this.loading = true;
                        Appdata appdata = new Appdata();
                        // cfgIsShow is the value saveAppList last stored, or "Y" if none was
                        // stored.
                        appdata.setCfgIsShow(PreferencesUtils.getStringWithDefault(PAAnydoor.getInstance().getContext(), "cfgIsShow", "Y"));
                        List<AppInfo> data = new ArrayList<AppInfo>();
                        Map<String, String> ids = new HashMap<String, String>();
                        try {
                            AnydoorInfo ai = PAAnydoor.getInstance().getAnydoorInfo();
                            String sql = getSelectAppSql();
                            DBManager.getInstance().openDatabase();
                            HFDBResultSet rs = DBManager.getInstance().execQuery(sql);
                            // A null result set leaves data and ids empty, but the empty list is
                            // still published and the event still fires.
                            if (rs != null) {
                                try {
                                synchronized (ADAppManager.class) {
                                    String appInfoStr = "";
                                    AppInfo appInfo = null;
                                    int index = 0;
                                    // The current row is read before rs.next() is called, so the
                                    // loop relies on the result set already being positioned on
                                    // its first row.
                                    do {
                                        appInfoStr = (rs != null && !TextUtils.isEmpty("appInfo")) ? OprMsgTable.decrypt(rs
                                                .getStringValue(rs.getColumnIndexByKey("appInfo")))
                                                : "";
                                        appInfo = HFJson.parse(appInfoStr, AppInfo.class);
                                        // A row that does not parse ends the scan, so rows after
                                        // it are not loaded.
                                        if (appInfo == null) {
                                            break;
                                        }
                                        String appId = appInfo.appId;
                                        String androidPkg = appInfo.androidPkg;
                                        ids.put(androidPkg, appId);// 创建一个map放appId和androidPkg
                                        // Rows with an empty appId stay in the id map but are left
                                        // out of the displayed list and get no status update.
                                        if (!TextUtils.isEmpty(appId)) {
                                            updateAppStatus(appInfo);
                                            // displayIndex follows table order among the kept
                                            // rows. For rows host, B, C, the app B gets "0" and C
                                            // gets "1", because index only advances when a row is
                                            // added.
                                            if (!appId.equals(ai.appId)) { // 排除当前宿主app
                                                appInfo.setDisplayIndex(Integer.toString(index));
                                                data.add(appInfo);
                                                index++;
                                            }
                                        }
                                    } while (rs.next());
                                }
                                } finally {
                                    rs.close();
                                }
                            }
                        } catch (Exception e) {
                            HFLogger.e(TAG, e.toString());
                        }
                        // The map and list are published only after the database has been scanned.
                        // If an exception occurs, whatever was collected before it is still
                        // published.
                        ADAppManager.this.appIdByPackage = ids;
                        DBManager.getInstance().closeDatabase();
                        appdata.setData(data);
                        // loading is cleared only after appData is replaced, so getSortedAppData
                        // never returns the old list while the flag is being cleared.
                        ADAppManager.this.appData = appdata;
                        ADAppManager.this.loading = false;
                        // 通知APP列表UI层更新
                        ADAppManager.notifyAppListChanged();
                    }
                    
                }).start();
            }
        }
    }
    
    private static String getSelectAppSql() {
        return "select * from t_appinfo";
    }
    
    private static String getDeleteAppSql() {
        return "delete * from t_appinfo";
    }
    
    /**
     * 通知APP列表UI层更新
     */
    private static void notifyAppListChanged() {
        // Event 35 with a null payload marks a full reload; AppReceiver posts the same event with
        // true.
        EventBus.getDefault().post(new BusEvent(35, null));
    }
    
    /**
     * app模块是否有效
     */
    private static boolean isAppModuleEnabled() {
        // The module counts as enabled when no setting says otherwise, since the default passed is
        // true.
        return PAAnydoor.getInstance().isModuleEnable("appModule", true);
    }
    
    /**
     * 获取app列表
     */
    private void requestAppList() {
        AnydoorInfo ai = PAAnydoor.getInstance().getAnydoorInfo();
        String url = ADConfigManager.getInstance().getConfig("getAppLoadingList");
        // No request is made while one is in flight, when the "getAppLoadingList" URL is not
        // configured, or when IconTable says the host info is incomplete.
        if (!this.requesting && !TextUtils.isEmpty(url) && IconTable.hasRequiredInfo(ai)) {
            final RequestParams requestParams = IconTable.buildRequestParams(ai);
            HFLogger.i("appList", System.currentTimeMillis() + "请求app列表-->" + url + "?" + requestParams.toString());
            this.requesting = true;
            HttpManager.getInstance().sendRequest(url, requestParams, new HttpResponseCallback() {
                
                @Override
                public void onSuccess(byte[] responseBody) {
                    // Bytes are decoded with the platform default charset.
                    String appListJson = new String(responseBody);
                    HFLogger.i("appList", "app列表请求成功-->" + appListJson);
                    // The new rows are written before refreshAppList starts, so the reload reads
                    // the updated table.
                    saveAppList(appListJson);
                    refreshAppList();
                    // The time and result are persisted here so updateAppListIfNeeded can use them
                    // on later calls.
                    ADAppManager.this.lastRequestTime = System.currentTimeMillis();
                    ADAppManager.this.requesting = false;
                    PreferencesUtils.saveLong(PAAnydoor.getInstance().getContext(), "appLastReqTime",
                            ADAppManager.this.lastRequestTime);
                    // 标志这次请求是否失败了 成功了
                    PreferencesUtils.saveBoolean(PAAnydoor
                            .getInstance().getContext(), "appRequestResult", true);
                }
                
                @Override
                public void onFailure(Throwable error, byte[] responseBody) {
                    HFLogger.i("pluginList", "插件列表请求失败--->" + new String(responseBody));
                    ADAppManager.this.lastRequestTime = System.currentTimeMillis();
                    ADAppManager.this.requesting = false;
                    PreferencesUtils.saveBoolean(PAAnydoor
                            .getInstance().getContext(), "appRequestResult", false);
                }
            });
        }
    }
    
    /**
     * The body is written only when the response parses and has code "0". An empty or missing app
     * list leaves the existing table untouched, so the previous list survives.
     */
    final void saveAppList(String string) {
        if (!TextUtils.isEmpty(string)) {
            // 解析请求结果 json
            AppContent result = null;
            try {
                result = HFJson.parse(string, AppContent.class);
            } catch (IOException e) {
                HFLogger.e(TAG, e);
            }
            if (result != null && "0".equals(result.getCode())) {
                Appdata appData = result.getBody();
                if (appData != null) {
                    HFLogger.i("appList", "后台返回app列表--->" + appData.toString());
                    String cfgIsShow = appData.getCfgIsShow();// 获取过滤标志
                    HFLogger.i("appList", "下载成功后cfgIsShow的状态------" + cfgIsShow);
                    // An empty cfgIsShow keeps the previously stored flag rather than clearing it.
                    if (!TextUtils.isEmpty(cfgIsShow)) {
                        PreferencesUtils.saveString(PAAnydoor.getInstance().getContext(), "cfgIsShow",
                                cfgIsShow);
                    }
                    // The cast assumes the JSON parser fills getData with an ArrayList.
                    ArrayList<AppInfo> appInfoList = (ArrayList<AppInfo>) appData.getData();
                    if (appInfoList != null && appInfoList.size() > 0) {
                        HFLogger.i("appList", "app列表--->+++++++++++++" + appInfoList.size());
                        List<ContentValues> contentValuesList = new ArrayList<ContentValues>();
                        int size = appInfoList.size();
                        // 序列化失败时沿用上一条的结果
                        String appStr = "";
                        for (int i = 0; i < size; i++) {
                            AppInfo appInfo = appInfoList.get(i);
                            try {
                                appStr = HFJson.serialize(appInfo);
                            } catch (IOException e) {
                                HFLogger.e(TAG, e);
                            }
                            ContentValues contentValues = new ContentValues();
                            // Each row stores one AppInfo as encrypted JSON in the single
                            // "appInfo" column, which refreshAppList decrypts and parses back.
                            contentValues.put("appInfo", OprMsgTable.encrypt(appStr));
                            contentValuesList.add(contentValues);
                        }
                        // 写入数据库：先删除所有数据 再添加数据
                        DBManager dbManager = DBManager.getInstance();
                        if (dbManager != null) {
                            dbManager.openDatabase();
                            // The table is cleared before the insert, so it mirrors the latest
                            // response rather than merging with older rows.
                            String deleteSql = "delete from t_appinfo";
                            // 在打开数据库之后 先删除原来的数据 后再添加
                            dbManager.execDML(deleteSql);
                        }
                        // The rows are passed to DBManager.replaceAll with the mode argument 1.
                        if (contentValuesList.size() > 0) {
                            // 添加表名为 t_appinfo
                            DBManager.getInstance().replaceAll("t_appinfo", null, contentValuesList, 1);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 单例获取ADAppManager
     */
    public static ADAppManager getInstance() {
        
        // Double-checked locking: the volatile instance field makes sure a thread skipping the
        // lock sees a fully built object.
        if (instance == null) {
            synchronized (ADAppManager.class) {
                if (instance == null) {
                    instance = new ADAppManager();
                }
            }
        }
        return instance;
    }
    
    private static volatile ADAppManager instance = null;
    
    private Appdata getAppData() {
        return this.appData;
    }
    
    /**
     * 获取指定应用的签名MD5值
     *
     * @param packageName
     */
    public final String getSignMd5(String packageName) {
        // Any failure, such as an unknown package, missing signatures or no context, is logged and
        // yields "".
        String signMD5 = "";
        try {
            if (packageManager == null) {
                packageManager = PAAnydoor.getInstance().getContext().getPackageManager();
            }
            android.content.pm.PackageInfo packagInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed, taken as its hex character string.
            signMD5 = com.garnonia.hyperion.core.hfendecrypt.MD5Coder.encodeToString(packagInfo.signatures[0]
                    .toCharsString());
            HFLogger.i("devuser", "signMD5:" + signMD5);
        } catch (Exception e) {
            HFLogger.e(e.toString());
            signMD5 = "";
        }
        return signMD5;
    }
    
	/**
	 * 获取appId
	 * @param appPackage
	 */
	public final String getAppId(String appPackage) {
		// Returns "" before the first load. After that, an unknown package gives null from the
		// map.
		if(appIdByPackage == null) return "";
		return appIdByPackage.get(appPackage);
	}
	
	/**
	 * Goes through getSortedAppData, so it returns null while loading and also reorders the shared
	 * list as a side effect.
	 */
	public final AppInfo findAppInfo(String androidPackage) {
		AppInfo appInfo = null;
        if (!TextUtils.isEmpty(androidPackage)) {
            // 遍历查找包名对应的AppInfo
            Appdata appdata = this.getSortedAppData();
            List<AppInfo> data = appdata == null ? null : appdata.getData();
            if (data != null) {
                for (AppInfo appInfos : data) {
                    if (androidPackage.equals(appInfos.androidPkg)) {
                        appInfo = appInfos;
                        break;
                    }
                }
            }
        }
        return appInfo;
	}
	
	/**
	 * 获取应用的包名
	 * 
	 * @param apkFilePath Apk文件的路径 或 绝对路径
	 */
	private String getPackageNameFromApk(String apkFilePath) {
		// Uses the packageManager field without creating it, so getSignMd5 or isPackageInstalled
		// must have run first.
		String packageName = "";
		if (TextUtils.isEmpty(apkFilePath)) {
			return packageName;
		}
		PackageInfo info = packageManager.getPackageArchiveInfo(apkFilePath,
				PackageManager.GET_ACTIVITIES);
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			packageName = appInfo.packageName;
		}
		return packageName;
	}
	
	/**
	 * 判断某个包名的应用是否已经安装
	 * 
	 * @param packageName
	 * @return 是否已经安装
	 */
	public final boolean isPackageInstalled(String packageName) {
	    PackageInfo pkgInfo = null;
	    try {
            if (packageManager == null) {
                packageManager = PAAnydoor.getInstance().getContext().getPackageManager();
            }
            // Flag 0 asks only whether the package exists; NameNotFoundException is the
            // not-installed answer.
            pkgInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Application not found
            return false;
        }
	    return pkgInfo != null;
	}
	
	/**
	 * 更新App的状态--是否已经下载到本地，是否已经安装
	 * 
	 * @param data
	 */
	public final void updateAppStatus(AppInfo data) {
		// Mutates the given AppInfo in place. Nothing changes if AppDownloader.getInstance returns
		// null.
		if (data != null) {
		    AppDownloader downloader = AppDownloader.getInstance();
		    if (downloader != null) {
		        String appApkFile = downloader.getApkPath(data.androidPkg);
                // localExists is true only when the downloader reports a valid archive at the path
                // it derives from the package name.
                data.localExists = downloader.isArchiveValid(appApkFile) ? true : false;
                // 获取是否已经下载到本地，是否已经安装的状态
                if (isPackageInstalled(data.androidPkg)) {
                    data.isInstalled = "Y";
                } else {
                    data.isInstalled = "N";
                }
		    }
		}
	}
	
    /**
     * Reacts to any package added, removed or replaced by rechecking every in-memory item, not
     * only the one in the intent.
     */
    public class AppReceiver extends BroadcastReceiver {
    
        @Override
        public void onReceive(Context context, Intent intent) {
            // 修改App的下载和安装状态
            Appdata appdata = ADAppManager.this.getSortedAppData();
            List<AppInfo> data = appdata == null ? null : appdata.getData();
            if (data != null) {
                for (AppInfo item : data) {
                    ADAppManager.this.updateAppStatus(item);
                }
            }
            // A true payload tells listeners the list was patched in memory, unlike the null
            // payload of a full reload.
            EventBus.getDefault().post(new BusEvent(35, true));// 在广播中如果APP有变化则不需要进行比较直接修改内存中的app列表
        }
    
    }
	
	/**
	 * 加载缓存的app列表数据
	 */
	public final void loadCachedAppList() {
	    try {
	        // Seeds t_appinfo from the bundled app_cache resource. appData is not rebuilt until
	        // refreshAppList is called.
	        String appListString = AnydoorTools.readStreamToString(AppResources.getResources().openRawResource(
	                R.raw.app_cache));
	        // 保存app列表缓存
	        saveAppList(appListString);
        } catch (Exception e) {
            HFLogger.e(TAG, e.toString());
        }
	}
	
	/**
	 * 更新应用列表
	 */
	public final void updateAppListIfNeeded() {
		if (isAppModuleEnabled()) {
			// Without a network nothing is requested and the stored time stays as it was.
			if (!"INVALID".equals(AnydoorTools.getNetworkType2(PAAnydoor.getInstance().getContext()))) {// 有网时才尝试更新
				long lastTime = 0;
				boolean timeExpired = true;
				try {
					lastTime = PreferencesUtils.getLongWithDefault(PAAnydoor
							.getInstance().getContext(), "appLastReqTime", 0);
					// abs() also treats a clock moved backwards by more than a minute as expired.
					// For example, a last time 90000 ms ago gives true, and 30000 ms ago gives
					// false.
					timeExpired = Math.abs(System.currentTimeMillis() - lastTime) > 60000;
				} catch (Exception e) {
					// If reading the preference fails, lastTime is still 0, so this call requests,
					// and the stored value is reset to 0.
					HFLogger.e(TAG, e);
					PreferencesUtils.saveLong(PAAnydoor.getInstance()
							.getContext(), "appLastReqTime", 0);
				}
				boolean lastResult = PreferencesUtils.getBooleanWithDefault(
						PAAnydoor.getInstance().getContext(), "appRequestResult",
						false);// 标志上次的网络请求是否有结果
				// A failure 30 s ago is not expired, so it falls through to the else branch.
				// There, if that failure happened today, no request is made.
				if (lastTime == 0 || (!lastResult && timeExpired)) { // 向网络拉取请求
					// 如果上次更新时间是0或者
					// 上次请求没有结果且超过一定时间
					HFLogger.i(
							"adrUpdateData",
							"开始更新app列表数据.APP_REQUEST_INIT_TYPE.."
									+ lastTime);
					requestAppList();
				} else {// 其余情况仅在上次更新不是今天时向网络拉取请求
					// For example, a success logged this morning blocks further requests until the
					// date changes.
					if (!AnydoorTools.isToday(lastTime)) {
						HFLogger.i("adrUpdateData", "开始更新app列表数据..APP_REQUEST_INIT_TYPE."
								+ lastTime);
						requestAppList();
					} else {
						HFLogger.i("adrUpdateData",
								"开始更新app列表数据.. not_today." + lastTime);
					}
				}
			}
		}
	}
	
}
