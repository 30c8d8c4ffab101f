/*
 * Handles the manifest.json reply. It reads the version name and md5, extends the manager's
 * resourceBaseUrl with that name, and compares the name with the version saved under
 * "OperateVersion". A differing version starts a new UpdateThread to download and unpack it. A
 * matching one marks operation active at once. Any failure deletes the operation file, clears
 * isOperating and posts BusEvent 65.
 */
package com.pingan.anydoor.module.plugin;

import android.text.TextUtils;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.http.HttpResponseCallback;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.common.utils.FileUtils;
import com.pingan.anydoor.module.plugin.model.CenterPluginConstants;
import com.pingan.anydoor.nativeui.plugin.OperatePluginItem;

import org.json.JSONObject;

import java.io.File;

final class PluginManifestCallback implements HttpResponseCallback {
    private OperatePluginManager manager;

    PluginManifestCallback(OperatePluginManager manager) {
        this.manager = manager;
    }


    /**
     * A failed request discards the local operation content and turns the feature off.
     */
    @Override
    public final void onFailure(Throwable throwable, byte[] bytes) {
        if (new File(CenterPluginConstants.OPERATE_URL).exists()) {
            FileUtils.deleteFile(CenterPluginConstants.OPERATE_URL);
        }
        manager.isOperating = false;
        EventBus.getDefault().post(new BusEvent(65, null));

        if (new File(CenterPluginConstants.OPERATE_URL).exists()) {
            FileUtils.deleteFile(CenterPluginConstants.OPERATE_URL);
        }
        HFLogger.i("OperatePluginManager", "request plugin fail");
    }

    @Override
    public final void onSuccess(byte[] bytes) {
        String strContent = new String(bytes);
        HFLogger.i("OperatePluginManager", "request plugin success content=" + strContent);
        if (!TextUtils.isEmpty(strContent)) {
            try {
                JSONObject jsonObject = new JSONObject(strContent);
                // getString throws JSONException when a key is absent, and the catch below turns
                // that into a clear-down.
                String version_ = jsonObject.getString("name");
                String md5 = jsonObject.getString("md5");

                //获取本地已保存的运营插件版本号
                String localVersion = PreferencesUtils.getDefaultString(manager.context, "OperateVersion");
                // Example: a base of "B" and a name of "v2" give "B/v2", the folder UpdateThread
                // passes to unzipPlugin.
                manager.resourceBaseUrl = manager.resourceBaseUrl + "/" + version_;

                if (!version_.equals(localVersion)) {

                    // The thread is kept in the shared static field; a second manifest reply
                    // arriving before it finishes replaces the reference and starts another
                    // thread.
                    OperatePluginManager.updateThread = manager.new UpdateThread(version_, md5);
                    OperatePluginManager.updateThread.start();
                } else {
                    // Same steps as OperatePluginManager.enableOperate: the version on disk is
                    // already current, so nothing is downloaded.
                    manager.isOperating = true;
                    if (OperatePluginItem.initialized) {
                        EventBus.getDefault().post(new BusEvent(65, null));
                    } else {
                        EventBus.getDefault().post(new BusEvent(3, null));
                    }
                }
            } catch (Exception e) {
                if (new File(CenterPluginConstants.OPERATE_URL).exists()) {
                    FileUtils.deleteFile(CenterPluginConstants.OPERATE_URL);
                }
                manager.isOperating = false;
                EventBus.getDefault().post(new BusEvent(65, null));
                HFLogger.i("OperatePluginManager", "Exception=" + e.toString());
            }
        } else {
            // An empty body turns the feature off but leaves the file in place.
            manager.isOperating = false;
            EventBus.getDefault().post(new BusEvent(65, null));
        }
    }
}
