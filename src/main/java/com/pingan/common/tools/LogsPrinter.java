/*
 * Logging helpers that do nothing: every print method has an empty body, so calls produce no
 * output. Class loading only derives a tag from the application's package name.
 */
package com.pingan.common.tools;

import java.util.Map;

/**
 * 日志打印工具类
 */
public final class LogsPrinter {

    private LogsPrinter() {
    }

    private static String DEBUG_TAG = "common-----";
    static {
        // The tag keeps its default unless the application instance is already set when this class
        // is first loaded.
        if (null != AbsInitApplication.instance) {
            try {
                DEBUG_TAG = AbsInitApplication.instance.getApplicationInfo().packageName;
                if (DEBUG_TAG.contains(".")) {
                    // Keeps only the last package segment, so "a.b.shop" becomes "shop".
                    DEBUG_TAG = DEBUG_TAG.substring(DEBUG_TAG.lastIndexOf(".") + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void debugInfo(String DEBUG_TAG, String msg) {
    }

    public static void debugInfo(String msg) {
    }

    public static void debugError(String msg) {
    }

    public static void debugError(String msg, Throwable throwable) {
    }

    public static void debugError(String tag, String msg) {
    }

    public static void logMap(String tag, Map<String, Object> params) {
    }
}
