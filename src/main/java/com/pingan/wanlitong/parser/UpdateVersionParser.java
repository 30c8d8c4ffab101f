/*
 * Turns a version-check response into a VersionUpgradeResult. It returns that bean only when
 * statusCode is "0000" and result holds an object, and returns null in every other case. The key
 * constants name the fields copied out of result.
 */
package com.pingan.wanlitong.parser;

import com.pingan.wanlitong.module.upgrade.bean.VersionUpgradeResult;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新版本解析类
 */
public class UpdateVersionParser extends DefaultJSONDataHelper {
    // /////////////版本信息JSON////////////
    /**
     * 当前版本信息
     */
    private static final String RESPONSE_CURRENTVERSION = "currentVersion";
    /**
     * 是否需要更新
     */
    private static final String RESPONSE_ISNEEDUPDATE = "isNeedUpdate";
    /**
     * 更新类型
     */
    private static final String RESPONSE_UPDATETYPE = "updateType";
    /**
     * 更新地址
     */
    private static final String RESPONSE_UPDATEURL = "updateURL";
    /**
     * 更新消息
     */
    private static final String RESPONSE_UPDATEMESSAGE = "updateMessage";

    /**
     * The return type is narrowed from Object to VersionUpgradeResult, so callers holding this
     * class need no cast.
     */
    @Override
    public VersionUpgradeResult parse(String data) {
        VersionUpgradeResult mUpdate = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject != null) {
                String result = jsonObject.optString("statusCode");
                // Any other status code returns null without looking at result.
                if ("0000".equals(result)) {// 更新版本信息接口
                    // getJSONObject throws when result is missing or not an object. That case
                    // returns null through the catch, not through the null check below.
                    JSONObject obJ = jsonObject.getJSONObject("result");
                    if (obJ != null) {
                        mUpdate = new VersionUpgradeResult();
                        // 当前版本信息
                        mUpdate.currentVersion = obJ.optString(RESPONSE_CURRENTVERSION);
                        // 是否需要更新
                        mUpdate.isNeedUpdate = obJ.optString(RESPONSE_ISNEEDUPDATE);
                        // 更新类型
                        mUpdate.updateType = obJ.optString(RESPONSE_UPDATETYPE);
                        // 更新地址
                        mUpdate.updateURL = obJ.optString(RESPONSE_UPDATEURL);
                        // 更新消息
                        mUpdate.updateMessage = obJ.optString(RESPONSE_UPDATEMESSAGE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mUpdate;
    }

    @Override
    public Object parse(File jsonFile) {
        return null;
    }
}
