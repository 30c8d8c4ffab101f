/*
 * Tests how the hybrid frame finds and starts installed apps. Each test writes manifest files
 * named appId + version + ".config" into the frame's manifest directory, clears OverController's
 * static, and then initialises the frame so it reads them. The tests check lookup by id, the start
 * result codes, the intent that opens PafHybridframeActivity on the app's directory, the window's
 * fallback to the safe model, and which installed version is chosen.
 */
package com.valvabex.hybridframe_support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.valvabex.hybridframe.Console;
import com.valvabex.hybridframe.bridge.PafHybridframeActivity;
import com.valvabex.hybridframe_support.ManifestController.HybridAppInfo;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The frame finds an installed app by its manifest and opens it; pages that are not genuine close the window. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HybridFrameStartTest {

    @Test
    public void installedAppOpensInTheFrameWindowWhichRefusesUnsignedPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared so that init builds fresh state from the files written in this test.
        OverController.mOverController = null;
        FileOutputStream out = new FileOutputStream(
                FileController.getFile(app, FileController.LevelTwoEnum.MANIFEST, "app_000016" + "3" + ".config"));
        out.write("{\"appId\":\"app_000016\",\"versionsNow\":\"3\",\"frameworkVersion\":20150101}".getBytes("UTF-8"));
        out.close();
        // Run after the manifest is written, so the frame finds it.
        Console.initHybridFrame(app);

        // The config manager maps the name "unioncashierid" to an app id; the path asserted below
        // shows it resolves to app_000016 version 3.
        HybridAppInfo info = Console.getAppInfo(Console.getConfigManager(app).getAppIds().get("unioncashierid"), app);
        assertNotNull(info);
        assertNull(Console.getAppInfo("app_unknown", app));
        info.plugin = new com.fenbenor.core.CashierPlugin(null, null, null); // as CashierLaunchTask sets it
        assertEquals(OverController.STARTSUCCESS, Console.startApp(info, app));

        // startApp launches through the application, where the shadow captures the intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PafHybridframeActivity.class.getName(), started.getComponent().getClassName());
        // The directory is named from the app id and version joined by an underscore.
        assertTrue(started.getStringExtra(PafHybridframeActivity.FLAG)
                .endsWith("/hybridframe/apps/app_000016_3/"));

        // no signed md5 list, no genuine cordova files: the window closes, and the app starts again in the safe
        // model, from the copy of its manifest in the assets
        PafHybridframeActivity window = Robolectric.buildActivity(PafHybridframeActivity.class, started).create().get();
        // The window finishes during create and issues a second start intent, leaving the frame in
        // the safe model.
        assertTrue(window.isFinishing());
        Intent safe = shadowOf(app).getNextStartedActivity();
        assertEquals(PafHybridframeActivity.class.getName(), safe.getComponent().getClassName());
        assertEquals(Console.MODEL_SAFE, Console.model);
    }

    @Test
    public void safeModelWithoutTheAppsConfigInTheAssetsStartsNothingAndSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OverController.mOverController = null;
        FileOutputStream out = new FileOutputStream(
                FileController.getFile(app, FileController.LevelTwoEnum.MANIFEST, "app_000099" + "1" + ".config"));
        out.write("{\"appId\":\"app_000099\",\"versionsNow\":\"1\"}".getBytes("UTF-8"));
        out.close();
        Console.initHybridFrame(app);
        // Forces the safe model, which starts from the manifest copy in the assets; this app has
        // none.
        Console.setModel(Console.MODEL_SAFE);
        assertEquals(OverController.STARTFAIL_NO_ASSET_CONFIG, Console.startApp(Console.getAppInfo("app_000099", app), app));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The failed start sets the model back to normal.
        assertEquals(Console.MODEL_NORMAL, Console.model);
    }

    @Test
    public void newestInstalledVersionIsTheOneFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OverController.mOverController = null;
        // As plain strings "1.9" would sort after "1.10"; the assertion below shows "1.10" is
        // chosen.
        for (String version : new String[] {"1.10", "1.9"}) {
            FileOutputStream out = new FileOutputStream(
                    FileController.getFile(app, FileController.LevelTwoEnum.MANIFEST, "app_000016" + version + ".config"));
            out.write(("{\"appId\":\"app_000016\",\"versionsNow\":\"" + version + "\"}").getBytes("UTF-8"));
            out.close();
        }
        Console.initHybridFrame(app);
        assertEquals("1.10", Console.getAppInfo("app_000016", app).getVersionsNow());
    }
}
