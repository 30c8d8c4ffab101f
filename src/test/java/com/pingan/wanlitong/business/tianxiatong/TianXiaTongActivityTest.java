/*
 * Checks both branches of the partner-app link. For the installed branch, it registers a package
 * with a launcher activity in Robolectric's package manager. It resolves the "patianxiatong"
 * keyword through WLTTools.getResultIntent and builds the screen. With the package present, the
 * screen must start that package with a Base64 JSON param holding the member's token and id.
 * Without it, the screen must open the download page as an ACTION_VIEW. In both branches the
 * screen must finish.
 */
package com.pingan.wanlitong.business.tianxiatong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.util.Base64;

import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.tools.WLTTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The partner app link: with the partner app (a newer version) on the phone, "patianxiatong" fetches the member's
 * token from the server and opens the app with it; without the app, its download page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TianXiaTongActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    /**
     * Shared by both tests, so each one first proves that the keyword routes to the partner
     * screen.
     */
    static Intent open(Activity host) {
        Intent intent = WLTTools.getResultIntent(host, "patianxiatong");
        assertEquals(TianXiaTongActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void installedAppOpensWithTheServersToken() throws Exception {
        Activity host = PayFlow.logIn();
        ShadowPackageManager packages = shadowOf(host.getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.pingan.wetalk";
        // A versionCode of 120 gives the installed package the newer version that the class
        // comment requires.
        app.versionCode = 120;
        packages.installPackage(app);
        ComponentName main = new ComponentName("com.pingan.wetalk", "com.pingan.wetalk.Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity is registered with a MAIN/LAUNCHER filter so that a launch intent for the
        // package resolves to it.
        packages.addIntentFilterForActivity(main, launcher);

        TianXiaTongActivity page = Robolectric.buildActivity(TianXiaTongActivity.class, open(host)).setup().get();
        // PayFlow.next is used rather than reading the intent at once, because the token has to
        // come back from the Server first.
        Intent partner = PayFlow.next(page);
        assertEquals("com.pingan.wetalk", partner.getComponent().getPackageName());
        assertEquals("wlt", partner.getStringExtra("skipApptype"));
        // param is Base64 of UTF-8 JSON. Checking substrings of the decoded text keeps the test
        // independent of key order.
        String param = new String(Base64.decode(partner.getStringExtra("param"), Base64.DEFAULT), "UTF-8");
        assertTrue(param, param.contains("\"token\":\"TXT-M100\""));
        assertTrue(param, param.contains("\"customid\":\"M100\""));
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutTheAppItsDownloadPageOpens() throws Exception {
        // Robolectric resets the package manager between tests, so nothing installed by the other
        // test is present here.
        Activity host = PayFlow.logIn();
        TianXiaTongActivity page = Robolectric.buildActivity(TianXiaTongActivity.class, open(host)).setup().get();
        // This branch needs no server reply, so the download intent is read at once.
        Intent download = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://app-download.example/txt", download.getDataString());
        assertTrue(page.isFinishing());
    }
}
