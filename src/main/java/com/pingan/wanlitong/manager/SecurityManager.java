/*
 * Exposes static native methods from the WltCore library that return keys, identifiers and a
 * default coordinate as strings. The static block loads the library when the class is first
 * initialized, so every native call below depends on that load succeeding.
 */
package com.pingan.wanlitong.manager;

import android.content.Context;

public class SecurityManager {
    static {
        // If the library cannot be loaded, class initialization fails with an UnsatisfiedLinkError
        // and none of these methods can be used.
        System.loadLibrary("WltCore");
    }

    public native static void initLib(Context context);

    public native static boolean checkAuth();

    public native static String getYJFAesKey();

    public native static String getYJFPublicId();

    public native static String getYJFDevId();

    public native static String getYJFAppId();

    public native static String getDefaultCoordinate();

    public native static String getDianPingPrivateKey();

    public native static String getM2SignKey();

    public native static String getSecurityRSAPublicKey();
}
