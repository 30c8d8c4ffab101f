/*
 * Loads the expected values straight from the settings file. It then initialises the native layer
 * with the test application and compares each getter against that file, including the getters on
 * SecurityManager. The file path is relative to the working directory unless the
 * wltcore.properties system property points elsewhere.
 */
package com.pingan.wanlitong.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's native calls as MyApplication makes them: the legality check refuses, and the keys come
 * from the settings file that the system property wltcore.properties names (default
 * stubs/native/wltcore.properties).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WltNativeTest {

    @Test
    public void checkAuthRefusesAndKeysComeFromTheSettings() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("wltcore.properties", "stubs/native/wltcore.properties"))) {
            settings.load(in);
        }
        // Every check and getter below is called after this single initLib with the test
        // application.
        WltNative.initLib(RuntimeEnvironment.getApplication());
        assertFalse(WltNative.checkAuth());
        assertFalse(SecurityManager.checkAuth());
        assertEquals(settings.getProperty("ServerSignKey"), WltNative.getServerSignKey());
        // Passing true selects the key stored under the ".channel" entry.
        assertEquals(settings.getProperty("ExMerchantAesKey.channel"), WltNative.getExMerchantAesKey(true));
        assertEquals(settings.getProperty("SecurityRSAPublicKey"), SecurityManager.getSecurityRSAPublicKey());
    }
}
