/*
 * Handles the reply to the operation-magnet request. It reads startTime, endTime and
 * resourceBaseURL from the JSON "body" and stores the new window in preferences. It posts BusEvent
 * 3 when the current time falls inside only one of the old and new windows. It then requests
 * manifest.json under the new base URL and hands the result to PluginManifestCallback, linking
 * OperatePluginManager.init to the manifest check.
 */
package com.pingan.anydoor.module.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.http.HttpManager;
import com.pingan.anydoor.common.http.HttpResponseCallback;
import com.pingan.anydoor.common.utils.FileUtils;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.module.plugin.model.CenterPluginConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class PluginTimeCallback implements HttpResponseCallback {
    private OperatePluginManager manager;
    private Context context;

    PluginTimeCallback(OperatePluginManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }


    /**
     * Same clear-down as PluginManifestCallback.onFailure: the file is deleted, isOperating is
     * cleared and BusEvent 65 is posted.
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
        HFLogger.i("OperatePluginManager", "strContent" + strContent);
        if (!TextUtils.isEmpty(strContent)) {
            try {
                JSONObject jsonObject1 = new JSONObject(strContent);
                JSONObject jsonObject = jsonObject1.getJSONObject("body");
                String startTime_ = jsonObject.getString("startTime");
                String endTime_ = jsonObject.getString("endTime");
                String resourceBaseUrl_ = jsonObject.getString("resourceBaseURL");

                //获取新的开始时间

                long start = 0;
                // A time that fails to parse stays 0; an end of 0 leaves no current time inside
                // the window, while a start of 0 opens it back to the epoch.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    start = format.parse(startTime_).getTime();
                } catch (ParseException e) {
                    HFLogger.i("OperatePluginManager", "e" + e.toString());
                }
                //获取新的结束时间
                long end = 0;
                SimpleDateFormat endformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    end = endformat.parse(endTime_).getTime();
                } catch (ParseException e) {
                    HFLogger.i("OperatePluginManager", "e" + e.toString());
                }
                // The old window is read before the new one is saved, since the comparison below
                // needs both.
                long oldStrat = PreferencesUtils.getDefaultLong(context, "startTime");
                long oldEnd = PreferencesUtils.getDefaultLong(context, "endTime");
                long now = System.currentTimeMillis();

                PreferencesUtils.saveLong(context, "startTime", start);
                PreferencesUtils.saveLong(context, "endTime", end);

                // Both bounds are exclusive. Example: the old window ended before now and the new
                // one spans now, so false differs from true and event 3 is posted; if both windows
                // span now, or neither does, nothing is posted.
                if (!((oldStrat < now && now < oldEnd) == (start < now && now < end))) {
                    EventBus.getDefault().post(new BusEvent(3, null));
                }
                String manifestUrl1 = resourceBaseUrl_ + "/manifest.json";
                HFLogger.i("OperatePluginManager", "request magnetinfo = " + manifestUrl1);
                // Reset to the bare base here because PluginManifestCallback appends the version
                // to it.
                manager.resourceBaseUrl = resourceBaseUrl_;
                HttpManager.getInstance().get(manifestUrl1, null, new PluginManifestCallback(manager));
            } catch (JSONException e) {
                HFLogger.i("OperatePluginManager", "JSONException=" + e.toString());
            }
        }
    }
}
