// Stand-in for the Taobao TOP SDK's TopParameters: the method, fields and parameters of one API call (the
// SDK is not served by any registry).
package com.taobao.top.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class TopParameters {
    String method;
    final StringBuilder fields = new StringBuilder();
    final Map<String, String> params = new LinkedHashMap<String, String>();

    public void setMethod(String method) {
        this.method = method;
    }

    public void addFields(String fields) {
        if (this.fields.length() > 0) {
            this.fields.append(',');
        }
        this.fields.append(fields);
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }
}
