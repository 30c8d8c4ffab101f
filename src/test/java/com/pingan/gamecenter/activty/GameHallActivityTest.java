package com.pingan.gamecenter.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.gamecenter.js.JsConstants;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.service.GameDownLoadService;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The game hall job: the "youxidating" keyword opens the hall's page; a game's download button (the page's call on the
 * PAG_JS bridge) downloads its package through the download service and the page shows it downloaded; its install
 * button opens the system installer on the file, and once the system announces the package the page shows it installed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHallActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the page has been told the game's status (a PAG_CALLBACK_gameStatus call). */
    private static boolean awaitStatus(WebView web, String packageName, int status) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String last = shadowOf(web).getLastLoadedUrl();
            if (last != null && last.startsWith("javascript:PAG_CALLBACK_gameStatus(") && last.contains(packageName)
                    && last.replace(" ", "").contains("\"status\":" + status)) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    @Test
    public void gameDownloadsFromTheHallAndShowsInstalled() throws Exception {
        // A device with storage to download to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "youxidating");
        assertEquals(GameHallActivity.class.getName(), intent.getComponent().getClassName());
        GameHallActivity page = Robolectric.buildActivity(GameHallActivity.class, intent).setup().get();
        WebView web = webView(page.getWindow().getDecorView());
        assertEquals(CommonUrl.GET_GAMEHALL_URL.getUrl(), shadowOf(web).getLastLoadedUrl());

        // The page's first game, whose download button calls the bridge with these values (Robolectric's web view runs
        // no script, so the test makes the page's calls).
        String html;
        try (InputStream in = new URL(CommonUrl.GET_GAMEHALL_URL.getUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher game = Pattern.compile("<li id=\"([^\"]+)\" data-version=\"(\\d+)\" data-version-name=\"([^\"]+)\" data-url=\"([^\"]+)\"")
                .matcher(html);
        assertTrue(game.find());
        String packageName = game.group(1);
        int versionCode = Integer.parseInt(game.group(2));
        GameCenterJavaScriptInterface bridge = (GameCenterJavaScriptInterface) shadowOf(web).getJavascriptInterface("PAG_JS");
        assertTrue(bridge.getGameStatus(packageName, versionCode).replace(" ", "").contains("\"status\":0"));

        bridge.downloadGame(packageName, versionCode, game.group(4), game.group(3));
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(GameDownLoadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(awaitStatus(web, packageName, -1));

        bridge.installGame(packageName, versionCode);
        Intent installer = shadowOf(page).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().getPath().endsWith("_" + versionCode + ".apk"));

        // The system installs the package and announces it to the receivers of the manifest (Robolectric's own delivery
        // leaves out manifest receivers whose filter names a data scheme, so the host delivers it as Android does).
        PackageInfo installed = new PackageInfo();
        installed.packageName = packageName;
        installed.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(installed);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        for (ResolveInfo receiver : receivers) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, added);
        }
        assertTrue(awaitStatus(web, packageName, 1));
    }

    /** The page's alert comes on the web view's bridge thread, which has no looper: the dialog shows, and its button answers the page. */
    @Test
    public void pageAlertFromTheBridgeThreadShowsTheDialog() throws Exception {
        GameHallActivity page = Robolectric.buildActivity(GameHallActivity.class).setup().get();
        WebView web = webView(page.getWindow().getDecorView());
        GameCenterJavaScriptInterface bridge = (GameCenterJavaScriptInterface) shadowOf(web).getJavascriptInterface("PAG_JS");
        Thread bridgeThread = new Thread(() -> bridge.alert("hello"));
        bridgeThread.start();
        bridgeThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("hello", shadowOf(dialog).getMessage().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:" + JsConstants.CALL_BACK_ALERT + "()", shadowOf(web).getLastLoadedUrl());
    }

    /** Installing a game whose package file is missing tells the page the game failed, so it offers the download again. */
    @Test
    public void installingAMissingPackageTellsThePageItFailed() throws Exception {
        GameHallActivity page = Robolectric.buildActivity(GameHallActivity.class).setup().get();
        WebView web = webView(page.getWindow().getDecorView());
        GameCenterJavaScriptInterface bridge = (GameCenterJavaScriptInterface) shadowOf(web).getJavascriptInterface("PAG_JS");
        bridge.installGame("com.example.missing", 1);
        assertTrue(awaitStatus(web, "com.example.missing", -3));
    }

    /** A download server that streams the package without its length (chunked): the download still completes. */
    @Test
    public void gameStreamedWithoutItsLengthDownloads() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("a game's package".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            GamePackageManager.INSTANCE.downloadGame(app, new GamePackageManager.DownLoadGameInfo("com.example.streamed", 2, "Streamed",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk"));
            Robolectric.buildService(GameDownLoadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            for (int i = 0; i < 200 && !GamePackageManager.INSTANCE.isDownloaded("com.example.streamed", 2); i++) {
                Thread.sleep(25);
            }
            assertTrue(GamePackageManager.INSTANCE.isDownloaded("com.example.streamed", 2));
        } finally {
            server.stop(0);
        }
    }
}
