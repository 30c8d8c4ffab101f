// Stand-in for the Baidu map SDK's SDKInitializer (not served by any registry): it keeps the application
// context, from which the map stand-in loads its marker icons. There is no key check.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
