/*
 * Gson type token for a HashMap with String keys and values.
 */
package com.pingan.wanlitong.business.webview.urlhandler;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class StringMapTypeToken extends TypeToken<HashMap<String, String>> {

}
