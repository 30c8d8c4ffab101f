/*
 * Drives the operation-plugin refresh. init finds the first plugin whose isOperationMagnet is "Y"
 * and sends a GET to the URL configured under "getOperationMagnet". PluginTimeCallback handles the
 * reply by recording the time window and requesting manifest.json. PluginManifestCallback then
 * either starts an UpdateThread to unpack a new version or re-enables the current one. The static
 * isOperating flag and the instance field resourceBaseUrl are state shared by the callbacks and
 * the thread, and each outcome ends by posting BusEvent 65 or 3 on the default EventBus.
 */
package com.pingan.anydoor.module.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hfasynchttp.http.RequestParams;
import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.db.AnydoorDatabase.IconTable;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.http.HttpManager;
import com.pingan.anydoor.common.utils.FileUtils;
import com.pingan.anydoor.module.plugin.model.CenterPluginConstants;
import com.pingan.anydoor.module.plugin.model.PluginData;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.nativeui.plugin.OperatePluginItem;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public final class OperatePluginManager {
    private static final String TAG = "OperatePluginManager";
    /**
     * Set true by enableOperate and by the same-version path, and false by each clear or failure
     * path; the callbacks write it through the manager instance even though it is static.
     */
    public static boolean isOperating = false;
    private static OperatePluginManager instance = null;
    /**
     * 线程
     */
    static Thread updateThread = null;
    Context context;
    /**
     * PluginManifestCallback appends "/" plus the manifest version to this, so it must be reset to
     * the bare base before each manifest request.
     */
    String resourceBaseUrl = "";

    /**
     * 获取单例
     */
    public synchronized static OperatePluginManager getInstance() {
        if (instance == null) {
            instance = new OperatePluginManager();
        }
        return instance;
    }

    public final void init(Context context) {
        this.context = context;
        PluginData pluginData = PluginManager.getInstance().getPluginData();
        List<PluginInfo> list = pluginData != null ? pluginData.getData() : null;
        if (list == null) {
            return;
        }
        for (PluginInfo pluginInfo : list) {
            if (pluginInfo != null) {
                // Only the first flagged plugin can trigger a request: the method returns here
                // whether or not the URL is configured, so later entries are never examined.
                if ("Y".equals(pluginInfo.isOperationMagnet)) {
                    String url = ADConfigManager.getInstance().getConfig("getOperationMagnet");
                    if (url != null) {
                        HFLogger.i("OperatePluginManager", "url1" + url);
                        RequestParams requestParams2 = IconTable.buildRequestParams(PAAnydoor.getInstance().getAnydoorInfo());
                        HttpManager.getInstance().get(url, requestParams2, new PluginTimeCallback(this, context));
                        return;
                    }
                    return;
                }
            }
        }
    }

    private void requestManifest(String baseUrl) {
        String manifestUrl = baseUrl + "/manifest.json";
        HFLogger.i(TAG, "request magnetinfo = " + manifestUrl);
        // Stored before the request because PluginManifestCallback builds the download folder from
        // this field.
        resourceBaseUrl = baseUrl;
        HttpManager.getInstance().get(manifestUrl, null, new PluginManifestCallback(this));
    }


    private void clearOperatePlugin() {
        if (new File(CenterPluginConstants.OPERATE_URL).exists()) {
            FileUtils.deleteFile(CenterPluginConstants.OPERATE_URL);
        }
        isOperating = false;
        EventBus.getDefault().post(new BusEvent(65, null));
    }

    private static void deleteOperateFile() {
        if (new File(CenterPluginConstants.OPERATE_URL).exists()) {
            FileUtils.deleteFile(CenterPluginConstants.OPERATE_URL);
        }
    }

    /**
     * Parses in the device's default time zone; a string not matching the pattern is logged and
     * yields 0.
     */
    static long parseTimeMillis(String datetime) {
        long millis = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            millis = format.parse(datetime).getTime();
        } catch (ParseException e) {
            HFLogger.i(TAG, "e" + e.toString());
        }
        return millis;
    }

    /**
     * The event posted depends on whether OperatePluginItem has been initialized yet.
     */
    private static void enableOperate() {
        isOperating = true;
        if (OperatePluginItem.initialized) {
            EventBus.getDefault().post(new BusEvent(65, null));
        } else {
            EventBus.getDefault().post(new BusEvent(3, null));
        }
    }

    public final class UpdateThread extends Thread {
        private String version = "";
        private String md5 = "";

        public UpdateThread(String version_, String md5_) {
            version = version_;
            md5 = md5_;
        }

        @Override
        public final void run() {
            try {
                // If any input is empty, the thread ends without changing isOperating or posting
                // an event.
                if (context != null && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(resourceBaseUrl) && !TextUtils.isEmpty(md5)) {
                    boolean isUpdateSuccess = FileUtils.unzipPlugin(context, version, resourceBaseUrl, md5);
                    if (isUpdateSuccess) {
                        enableOperate();
                    } else {
                        clearOperatePlugin();
                    }
                }
            } catch (Exception e) {
                // Any exception from unpacking is handled the same way as a failed unzip.
                clearOperatePlugin();
                HFLogger.i(TAG, "" + e.toString());
            }
            super.run();
        }
    }
}
