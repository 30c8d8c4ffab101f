// Stand-in for com.a.a.a_2, fastjson's JSON under ProGuard's names (anydoor's obfuscated copy):
// a(text, class) is parseObject, handed on to the served com.alibaba.fastjson.JSON.
package com.a.a;

import com.alibaba.fastjson.JSON;

public final class a_2 {
    public static <T> T a(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }
}
