/*
 * Parses a JSON response into public fields: statusCode goes into result, message into message,
 * and, when a result object is present, aboutus, newVersionNum and hasNewVersion are read from it.
 * parse(String) returns null on every path, including malformed JSON, so output is left only in
 * the fields. parse(File) does nothing and returns null.
 */
package com.pingan.wanlitong.business.home.parser;

import com.pingan.wanlitong.business.scorelottery.bean.AddressListBean;
import com.pingan.wanlitong.parser.DefaultJSONData;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutParser implements DefaultJSONData {
    public String result;

    public String message;

    public String aboutus;

    public String newVersionNum;

    public String hasNewVersion;

    @Override
    public Object parse(String data) {
        JSONObject jsonObject = null;
        AddressListBean aboutsBean = null;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return aboutsBean;
        }
        result = jsonObject.optString("statusCode");
        message = jsonObject.optString("message");

        // Without a result object, the three version fields keep whatever an earlier call stored.
        JSONObject objResult = jsonObject.optJSONObject("result");
        if (objResult != null) {
            aboutus = objResult.optString("aboutus");
            newVersionNum = objResult.optString("newVersionNum");
            hasNewVersion = objResult.optString("hasNewVersion");
        }

        return aboutsBean;
    }

    @Override
    public Object parse(File file) {
        return null;
    }

}
