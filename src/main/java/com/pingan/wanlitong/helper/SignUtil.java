/*
 * Adds a "sign" entry to a request parameter map, changing the map in place. Two methods build a
 * canonical string from the parameters, append a key from WltNative and digest the result with
 * DigestUtil. The third leaves signing to RequestSigner. An existing sign entry is left out of the
 * string and then overwritten.
 */
package com.pingan.wanlitong.helper;

import com.pingan.wanlitong.crypto.DigestUtil;
import com.pingan.wanlitong.crypto.sign.RequestSigner;
import com.pingan.wanlitong.manager.WltNative;

import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

    public static void signWithCmsKey (Map<String, String> params) {
        params.put("sign", DigestUtil.digest(buildSignString(params) + WltNative.getCmsSignKey()));
    }

    public static void signWithServerKey(Map<String, String> data) {
        data.put("sign", DigestUtil.digest(buildSignString(data) + WltNative.getServerSignKey()));
    }

    public static void signWithLegacyKey(Map<String, String> body) {
        body.put("sign",RequestSigner.sign(body));
    }

    // 按key排序拼接参数，跳过sign和各类密码字段
    private static String buildSignString(Map<String, String> map) {
        // A TreeMap orders keys in natural String order, so the sign string does not depend on the
        // input map's order.
        Map<String, String> sortedMap = new TreeMap<String, String>();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            // A null key becomes an empty key, which sorts first.
            final String key = stringOrDefault(entry.getKey(), "");
            // Keys are compared in lower case, so "Password" or "SIGN" are skipped as well.
            if (!equalsNullSafe(key.toLowerCase(), "sign")
                    && !equalsNullSafe(key.toLowerCase(), "oldpassword")
                    && !equalsNullSafe(key.toLowerCase(), "newpassword")
                    && !equalsNullSafe(key.toLowerCase(), "paypassword")
                    && !equalsNullSafe(key.toLowerCase(), "password")) {
                // A null value becomes an empty string, so its key name is still part of the
                // string.
                String value = stringOrDefault(entry.getValue(), "");
                sortedMap.put(key, value);
            }
        }
        String signString = "";

        for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
            // Keys and values are joined with no separator; for example, {b=2, a=1} gives "a1b2".
            signString += entry.getKey() + entry.getValue();
        }

        return signString;
    }

    private static String stringOrDefault(Object object, String defaultStr) {
        return object != null ? object.toString() : defaultStr;
    }

    private static boolean equalsNullSafe(final String s, final String target) {
        return (s == null ? target == null : s.equals(target));
    }
}
