// Stand-in for com.json.core.JsonConverter, fastjson's JSON under another name: toJson and parseList hand on
// to the served com.alibaba.fastjson.JSON.
package com.json.core;

import com.alibaba.fastjson.JSON;

import java.util.List;

public final class JsonConverter {
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> List<T> parseList(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }
}
