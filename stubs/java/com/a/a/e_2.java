// Stand-in for com.a.a.e_2, fastjson's JSONObject under ProGuard's names (anydoor's obfuscated copy): the
// served JSONObject itself, with a(key, value) for put and a() for toJSONString.
package com.a.a;

import com.alibaba.fastjson.JSONObject;

public class e_2 extends JSONObject {
    public e_2 a(String key, Object value) {
        put(key, value);
        return this;
    }

    public String a() {
        return toJSONString();
    }
}
