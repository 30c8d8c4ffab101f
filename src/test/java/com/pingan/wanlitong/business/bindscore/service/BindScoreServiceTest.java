/*
 * Runs partner-points binding end to end. PollingService's welcome poll starts BindScoreService,
 * which the test drives by hand to download and unpack the bind pages into the storage folder. The
 * wallet, the add-account list and BindScoreActivity are each built from the intent the previous
 * screen started. The binding finishes when the validation WebView's client is handed the callback
 * URL. The second test plants a partial "_tmp" file and checks that a new download still unpacks
 * the pages. idle is the shared wait step for both tests.
 */
package com.pingan.wanlitong.business.bindscore.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.account.activity.AddPointAccountActivity;
import com.pingan.wanlitong.business.account.activity.PointsWalletActivity;
import com.pingan.wanlitong.business.bindscore.activity.BindScoreActivity;
import com.pingan.wanlitong.business.bindscore.check.BindScoreFiles;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.service.push.PollingService;
import com.pingan.wanlitong.util.StorageUtil;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a partner's points: the welcome poll names the bind pages' zip, BindScoreService downloads and
 * unpacks it; then the points wallet's unbound partner, in the add-account list, opens the bind page, which loads
 * the partner's validation page from the server and reports the binding once that page calls back; the wallet then
 * holds the partner's points.
 */
@RunWith(RobolectricTestRunner.class)
public class BindScoreServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    /**
     * Sleeps before draining the main looper so background work can post first; loops of 100 calls
     * therefore wait about 5 s.
     */
    static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pollDownloadsTheBindPagesAndThePartnerIsBoundThroughItsPage() throws Exception {
        UserInfoCommon.getInstance().setIsLogin(true);
        // The app's start makes its folders on the mounted card, as on a device.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageUtil.ensureDirectories();
        Application app = RuntimeEnvironment.getApplication();
        PollingService polling = Robolectric.buildService(PollingService.class).create().get();
        polling.loadWelcomeAd("1280x800");
        Intent download = null;
        // Robolectric records startService calls instead of running them, so this polls for the
        // recorded intent for up to 100 rounds.
        for (int i = 0; i < 100 && download == null; i++) {
            idle();
            download = shadowOf(app).getNextStartedService();
        }
        assertEquals(BindScoreService.class.getName(), download.getComponent().getClassName());
        // The recorded service is not run automatically, so it is created and sent a start command
        // here, with flags 0 and start id 1.
        Robolectric.buildService(BindScoreService.class, download).create().startCommand(0, 1);
        File page1 = new File(BindScoreFiles.getLocalPath("jf_mg_page1.html"));
        for (int i = 0; i < 100 && !page1.exists(); i++) {
            idle();
        }
        assertTrue(page1.exists());
        // The partner id 53_0 is the same one later passed to the validation page.
        assertTrue(BindScoreFiles.isDownloaded("53_0"));

        // The points wallet lists the member's own points; its unbound partner is offered to add.
        standin.Members.logIn();
        PointsWalletActivity wallet = Robolectric.buildActivity(PointsWalletActivity.class).setup().get();
        assertTrue(standin.Screens.awaitText(wallet.findViewById(R.id.tv_total_amt), "￥"));
        // Before binding, the partner's points are not among the wallet's accounts.
        assertFalse(standin.Screens.shows(wallet.findViewById(R.id.lv_account_list), "合作伙伴积分"));
        wallet.findViewById(R.id.ll_add_account).performClick();
        AddPointAccountActivity list = Robolectric.buildActivity(AddPointAccountActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        assertTrue(standin.Screens.shows(list.findViewById(R.id.lv_account_list), "合作伙伴积分"));
        android.widget.ListView accounts = (android.widget.ListView) list.findViewById(R.id.lv_account_list);
        // A null view at position 0 picks the first entry, the unbound partner.
        accounts.performItemClick(null, 0, 0);
        Intent bind = shadowOf(list).getNextStartedActivity();
        assertEquals(BindScoreActivity.class.getName(), bind.getComponent().getClassName());

        BindScoreActivity page = Robolectric.buildActivity(BindScoreActivity.class, bind).setup().get();
        // The first WebView loads the unpacked page from a local file, so this holds only after
        // the download and unzip.
        assertEquals("file://" + BindScoreFiles.getLocalPath("jf_mg_page1.html"),
                shadowOf((WebView) page.findViewById(R.id.webview1)).getLastLoadedUrl());
        WebView validation = (WebView) page.findViewById(R.id.webview2);
        // The second WebView loads the partner's validation page from the server asynchronously;
        // the wait ends when any URL has been loaded.
        for (int i = 0; i < 100 && shadowOf(validation).getLastLoadedUrl() == null; i++) {
            idle();
        }
        assertEquals("http://www.rewardapp.example/myPoint/bind.do?partner=53_0", shadowOf(validation).getLastLoadedUrl());

        // Calls the WebViewClient directly with the callback URL, as the page would navigate to
        // it; the client's handling of that URL reports the binding.
        shadowOf(validation).getWebViewClient().shouldOverrideUrlLoading(validation,
                "http://www.rewardapp.example/myPoint/validateCallBack.do?result=ok");
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            idle();
        }
        assertTrue(page.isFinishing());
        assertEquals("绑定成功，15分钟后生效", ShadowToast.getTextOfLatestToast());
        // The wallet now holds the partner's points.
        PointsWalletActivity again = Robolectric.buildActivity(PointsWalletActivity.class).setup().get();
        assertTrue(standin.Screens.awaitText(again.findViewById(R.id.lv_account_list), "合作伙伴积分"));
    }

    /** The part that a broken-off download left behind is replaced by the next download, which unpacks the pages. */
    @Test
    public void aPartLeftByABrokenOffDownloadIsReplaced() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageUtil.ensureDirectories();
        File page1 = new File(BindScoreFiles.getLocalPath("jf_mg_page1.html"));
        // Deleting the page first makes the existence check below depend on this download, not on
        // the previous test's.
        page1.delete();
        String url = "http://appcms-stg.example/standin/bindScore_1.zip";
        // The temp name is the zip's file name with "_tmp" appended, and its bytes are not a valid
        // zip.
        java.nio.file.Files.write(new File(StorageUtil.getBindScoreDir() + BindScoreFiles.getFileName(url) + "_tmp").toPath(),
                "PK broken off".getBytes("UTF-8"));
        // Built by hand with the "zipUrl" extra instead of going through the poll.
        Intent download = new Intent(RuntimeEnvironment.getApplication(), BindScoreService.class).putExtra("zipUrl", url);
        Robolectric.buildService(BindScoreService.class, download).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !page1.exists(); i++) {
            idle();
        }
        assertTrue(page1.exists());
    }
}
