/*
 * Starts the Server once for the class and logs in through PayFlow. It resolves the "superrebate"
 * keyword to the merchants screen and waits for the list to show merchant names and rebate text.
 * It then clicks the first row and builds the web screen from the intent that click starts, to
 * check the URL its WebView loaded.
 */
package com.pingan.wanlitong.business.taobao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The super rebate merchants: the "superrebate" keyword lists the server's merchants with their rebates; a
 * Tmall merchant opens in the rebate web page, which loads its shop.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperRebateMerchantsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once in @BeforeClass because the class's test reads from this one Server.
        standin.Server.start();
    }

    @Test
    public void merchantsListedAndATmallMerchantOpensInTheRebatePage() throws Exception {
        Activity host = PayFlow.logIn();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "superrebate");
        assertEquals(SuperRebateMerchantsActivity.class.getName(), intent.getComponent().getClassName());

        SuperRebateMerchantsActivity page = Robolectric.buildActivity(SuperRebateMerchantsActivity.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.listView);
        // awaitText waits out the asynchronous list load; the two shows checks after it need no
        // wait, since the rows are already in.
        assertTrue(standin.Screens.awaitText(list, "天猫"));
        assertTrue(standin.Screens.shows(list, "最高10倍返利"));
        assertTrue(standin.Screens.shows(list, "当当"));

        // Position 0 is used with no header offset, so the first row itself must be the merchant
        // whose shop is expected below.
        list.performItemClick(null, 0, 0);
        Intent shop = shadowOf(page).getNextStartedActivity();
        assertEquals(TaobaoWebViewActivity.class.getName(), shop.getComponent().getClassName());
        TaobaoWebViewActivity web = Robolectric.buildActivity(TaobaoWebViewActivity.class, shop).setup().get();
        // Robolectric's WebView shadow records the last URL passed to it, which must be the
        // merchant's shop address.
        assertEquals("http://www.tmall.com/", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
