/*
 * Keeps the last fetched about text in the shared-preferences file "about" under the key
 * version_info, through one lazily created instance. getVersionInfo returns an empty string when
 * nothing is stored.
 */
package com.pingan.wanlitong.business.about.cache;

import com.pingan.wanlitong.base.SharedPrefsCache;

public class VersionCache extends SharedPrefsCache {

    private static VersionCache instance = null;

    private VersionCache(String filename) {
        super(filename);
    }

    public static VersionCache getInstance() {
        if (instance == null) {
            instance = new VersionCache("about");
        }
        return instance;
    }

    public String getVersionInfo() {
        return getString("version_info", "");
    }

    public void setVersionInfo(String versionInfo) {
        putString2("version_info", versionInfo);
    }
}
