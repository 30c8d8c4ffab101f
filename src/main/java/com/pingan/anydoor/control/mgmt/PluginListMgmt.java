/*
 * Keeps the plugin list in a shared static field, loaded from the local database at start and
 * refreshed from a server on demand. initData fills pluginInfList from the database.
 * upDataPlugInfo checks the configured URL and request state, then getPluginData posts the app and
 * device fields on a new thread. The response handler passes the body to readPluginJsonByFastJson,
 * which saves a list whose data version differs from the stored one, encrypted, to the database.
 * It then records that version in preferences under a key built from appId and broadcasts an
 * update. updateFaiurelTime is set when a request fails and cleared when a response succeeds.
 */
package com.pingan.anydoor.control.mgmt;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.dao.RYMDBHelper;
import com.pingan.anydoor.dao.SQLJiaMiUtil;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.model.PluginContent;
import com.pingan.anydoor.model.PluginData;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.util.AnydoorConfig;
import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.anydoor.util.RequestParamsUtil;
import com.pingan.frame.tools.CommonUtils;
import com.pingan.frame.tools.PreferencesUtils;
import com.pingan.frame.tools.net.AsyncHttpClient;
import com.pingan.frame.tools.net.AsyncHttpResponseHandler;
import com.pingan.frame.tools.net.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件列表更新管理类
 */
public class PluginListMgmt {
    /**
     * Used for database, preference and broadcast access; the response handler ignores its own
     * context argument, so all later work runs against this one.
     */
    private Context mContext;
    /**
     * Static, so every instance shares and replaces the same list, through initData and through
     * each server list that gets saved.
     */
    public static ArrayList<PluginInfo> pluginInfList;
    private AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Holds the time of the last failed request and goes back to 0 on any successful response.
     */
    public static long updateFaiurelTime = 0L; //插件列表更新失败 时间戳

    public PluginListMgmt(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 初始化刷新列表
     */
    public void initData() {
        //刷新插件列表数据
        pluginInfList = RYMDBHelper.getHelper(mContext).getPluginInfos(mContext);
        // A null or empty first read makes the helper call reCreate and read once more; the second
        // result is kept even if it is still empty.
        if (pluginInfList == null || pluginInfList.size() == 0) {
            RYMDBHelper.getHelper(mContext).reCreate();
            pluginInfList = RYMDBHelper.getHelper(mContext).getPluginInfos(mContext);
        }
    }

    /**
     * 传参
     */
    public void upDataPlugInfo() {
        // No request is made, and no failure time is recorded, when the URL config is empty or
        // RequestParamsUtil rejects the current AnydoorInfo.
        final String url = AnydoorConfig.getConfig(UrlUtil.getPluginList);
        AnydoorInfo anydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();
        if (!CommonUtils.StringIsNull(url) && RequestParamsUtil.getRequestParamsState(anydoorInfo)) {
            getPluginData(mContext, anydoorInfo, url);
        }
    }

    /**
     * post 请求数据
     */
    public void getPluginData(final Context context, final AnydoorInfo anydoorInfo, final String url) {
        // 使用RequestParams对象来包装需要传递的参数
        final RequestParams requestParams = new RequestParams();
        requestParams.put("userId", anydoorInfo.userId);
        requestParams.put("deviceId", anydoorInfo.devicedId);
        requestParams.put("deviceType", anydoorInfo.deviceType);
        requestParams.put("osVersion", anydoorInfo.osVersion);
        requestParams.put("appId", anydoorInfo.appId);
        requestParams.put("appVersion", anydoorInfo.appVersion);
        requestParams.put("sdkVersion", anydoorInfo.sdkVersion);
        requestParams.put("dataVersion", anydoorInfo.dataVersion);
        AnydoorLog.i("pluginList", "请求插件列表--->" + url + "?" + requestParams.toString());
        //工作线程中执行
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call starts its own thread, so two quick calls can overlap and both write
                // pluginInfList.
                client.post(url, requestParams, new GetPluginHttpResponseHandler(context));
            }
        }).start();
    }

    /**
     * post 请求返回数据
     */
    private class GetPluginHttpResponseHandler extends AsyncHttpResponseHandler {

        /**
         * The context argument is unused; the handler works through the outer instance.
         */
        public GetPluginHttpResponseHandler(Context contex) {
            super();
        }

        // 成功
        public void onSuccess(int statusCode, String content) {
            super.onSuccess(statusCode, content);
            AnydoorLog.i("pluginList", "插件列表请求成功--->" + content);
            try {
                // Cleared before parsing, so a response whose code is not "0" still resets the
                // failure time.
                updateFaiurelTime = 0l;
                readPluginJsonByFastJson(content);
            } catch (Exception e) {
                // Any parse or save error is only logged. The broadcast is then skipped, and the
                // stored data version stays unless the list was already saved.
                AnydoorLog.i("EXP", e.getMessage());
            }
        }

        // 失败
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            // Only failures set a non-zero value here.
            updateFaiurelTime = System.currentTimeMillis();
            AnydoorLog.i("pluginList", "插件列表请求失败--->" + content);
        }
    }

    /**
     * 判断是否更新插件列表数据
     *
     * @param s
     */
    public void readPluginJsonByFastJson(String s) {
        // Data is saved only when the body is non-empty, parses to a PluginContent, has code "0"
        // and a non-null body, and carries a data version different from the stored one.
        if (!TextUtils.isEmpty(s)) {
            PluginContent mPluginContent = JSON.parseObject(s, PluginContent.class);
            if (mPluginContent != null) {
                String code = mPluginContent.getCode();
                if (!TextUtils.isEmpty(code) && "0".equals(code)) {
                    PluginData mPluginData = mPluginContent.getBody();
                    if (mPluginData != null) {
                        AnydoorLog.i("pluginList", "插件列表--->" + mPluginData.toString());
                        String dataVersionJson = mPluginData.getDataVersion();
                        // Example: stored "3" and server "3" means nothing is saved and nothing is
                        // broadcast; server "4" replaces the list.
                        if (!dataVersionJson.equals(getOldDataVersion(mContext))) {
                            //存储本地 磁盘
                            pluginInfList = (ArrayList<PluginInfo>) mPluginData.getData();
                            AnydoorLog.i("pluginList", "插件列表--->" + pluginInfList.toString());
                            // Rows are built and encrypted before the database open state is set;
                            // a null cList from an empty list or a conversion error is still
                            // handed to the database save.
                            List<ContentValues> cList = savePluginToDataBase(pluginInfList);
                            RYMDBHelper.getHelper(mContext).setDbOpenState();
                            RYMDBHelper.getHelper(mContext).savePluginToDataBase(cList);
                            // The new version is stored only when rows were built, so a failed
                            // conversion leaves the old version and the next response with the
                            // same version is processed again.
                            if (cList != null) {
                                // Preference file "data_Version", key "dataVersion" plus appId,
                                // e.g. appId "A1" gives "dataVersionA1"; getOldDataVersion reads
                                // the same key.
                                PreferencesUtils.putString("data_Version", mContext,
                                        "dataVersion" + PAAnydoor.getInstance().getAnydoorInfo().appId,
                                        dataVersionJson);
                            }
                            AnydoorLog.i("pluginList", "插件列表数据请求成功------");
                            updateFaiurelTime = 0l;
                            // Sent whether or not rows were built, once the version check has
                            // passed.
                            sendBroadcast();
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns each plugin into a ContentValues row with every column encrypted by SQLJiaMiUtil. It
     * returns null for null or empty input or when any item throws, so a partial list is never
     * returned.
     */
    public List<ContentValues> savePluginToDataBase(ArrayList<PluginInfo> pluginInfList) {
        List<ContentValues> cList = null;
        try {
            if (pluginInfList != null && pluginInfList.size() > 0) {
                int length = pluginInfList.size();
                cList = new ArrayList<ContentValues>();
                for (int i = 0; i < length; i++) {
                    Object pluginInfListItem = pluginInfList.get(i);
                    PluginInfo info;
                    if (pluginInfListItem instanceof PluginInfo) {
                        info = (PluginInfo) pluginInfListItem;
                    } else {
                        // An element that is not a PluginInfo is parsed back from its toString
                        // text, which only works when that text is the plugin's JSON.
                        info = JSON.parseObject(pluginInfListItem.toString(), PluginInfo.class);
                    }
                    ContentValues value = new ContentValues();
                    value.put("category", SQLJiaMiUtil.encrypt(info.getCategory()));
                    value.put("company", SQLJiaMiUtil.encrypt(info.getCompany()));
                    value.put("detail", SQLJiaMiUtil.encrypt(info.getDetail()));
                    value.put("h5BaseUrl", SQLJiaMiUtil.encrypt(info.getH5BaseUrl()));
                    value.put("h5Cacheable", SQLJiaMiUtil.encrypt(info.getH5Cacheable()));
                    value.put("icon", SQLJiaMiUtil.encrypt(info.getIcon()));
                    value.put("iconColor", SQLJiaMiUtil.encrypt(info.getIconColor()));
                    value.put("name", SQLJiaMiUtil.encrypt(info.getName()));
                    value.put("pluginUid", SQLJiaMiUtil.encrypt(info.getPluginUid()));
                    value.put("title", SQLJiaMiUtil.encrypt(info.getTitle()));
                    value.put("type", SQLJiaMiUtil.encrypt(info.getType()));
                    value.put("updatedDate", SQLJiaMiUtil.encrypt(info.getUpdatedDate()));
                    value.put("url", SQLJiaMiUtil.encrypt(info.getUrl()));
                    value.put("version", SQLJiaMiUtil.encrypt(info.getVersion()));
                    value.put("colSpan", SQLJiaMiUtil.encrypt(info.getColSpan()));
                    value.put("bgImgs", SQLJiaMiUtil.encrypt(info.getBgImgs()));
                    value.put("iconImg", SQLJiaMiUtil.encrypt(info.getIconImg()));
                    value.put("hasMessage", SQLJiaMiUtil.encrypt(info.getHasMessage()));
                    value.put("h5Time", SQLJiaMiUtil.encrypt(info.getH5Time()));
                    value.put("md5Sign", SQLJiaMiUtil.encrypt(info.getMd5Sign()));
                    value.put("needLogin", SQLJiaMiUtil.encrypt(info.getNeedLogin()));
                    value.put("userSystem", SQLJiaMiUtil.encrypt(info.getUserSystem()));
                    // pluginSet is read as a field, not through a getter.
                    value.put("pluginSet", SQLJiaMiUtil.encrypt(info.pluginSet));
                    value.put("alias", SQLJiaMiUtil.encrypt(info.getAlias()));
                    cList.add(value);

                }
            }
        } catch (Exception e) {
            AnydoorLog.i("EXP", e.getMessage());
            // Rows built before the error are dropped.
            cList = null;
        }
        return cList;
    }

    private String getOldDataVersion(Context mContext) {
        // Must match the key written in readPluginJsonByFastJson; the current appId picks which
        // stored version is compared.
        String dataVersionString = "dataVersion" + PAAnydoor.getInstance().getAnydoorInfo().appId;
        String oldDataVersion = PreferencesUtils.getString("data_Version", mContext, dataVersionString);
        return oldDataVersion;
    }

    /**
     * 列表更新后发送广播
     */
    private void sendBroadcast() {
        // The action is derived from a fixed base name by PAAnydoor.getBroadCastName, so receivers
        // must register for the same derived name.
        String pluginList = PAAnydoor.getBroadCastName("com.pingan.anydoor.broadcast.plugin.data.updated");
        Intent mIntent = new Intent(pluginList);
        AnydoorLog.i("pluginList", "sendBroadcast====>>>" + pluginList);
        mContext.sendBroadcast(mIntent);
    }
}
