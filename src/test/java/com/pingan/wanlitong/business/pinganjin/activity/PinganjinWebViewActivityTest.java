/*
 * Drives the gold-page keyword through login, the H5 page load and the page's native pay link,
 * reading what the WebView loaded and which activity started next through Robolectric shadows.
 * PayFlow.logIn supplies the logged-in host activity, and standin.Server must be running before
 * any request goes out. The test checks the payment intent's url and outTradeNo extras. It then
 * loads an outside page, sends the same kind of link again and expects no screen to start.
 */
package com.pingan.wanlitong.business.pinganjin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.business.pay.activity.WebPayActivity;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The gold page (pinganjin): the keyword opens its H5 page; when the page asks the app to pay an order, the
 * app finds it unpaid, posts it (no Alipay app here) and opens the payment's web page from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PinganjinWebViewActivityTest {

    /**
     * Runs once for the class, before the page load and the order request that need the server to
     * answer.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void pagesPayRequestOpensTheServersPaymentPage() throws Exception {
        Activity host = PayFlow.logIn();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "pinganjin");
        assertEquals(PinganjinWebViewActivity.class.getName(), intent.getComponent().getClassName());

        PinganjinWebViewActivity page = Robolectric.buildActivity(PinganjinWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The page must have loaded exactly the configured H5 address before the pay link is fed
        // in; any other last URL fails here.
        assertEquals(ServerUrl.PINGANJIN_H5.getUrl(), shadowOf(web).getLastLoadedUrl());

        // Calling the client's shouldOverrideUrlLoading by hand stands for the page navigating to
        // the app's own scheme; reqTime is taken from the clock so each run sends the present
        // time.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wlt://gotonative?h5pay=alipay&orderId=PJ1"
                + "&orderType=9&productId=G1&productName=gold&productNum=1&totalFee=100.00&reqTime=" + System.currentTimeMillis());
        Intent pay = PayFlow.next(page);
        assertEquals(WebPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("http://mobile.payment.example/wap/cashier.htm?out_trade_no=WPJ1", pay.getStringExtra("url"));
        assertEquals("WPJ1", pay.getStringExtra("outTradeNo"));

        // With an outside page loaded last, the same kind of pay link is sent again; awaitStarted
        // returning null asserts that no screen opens for it this time.
        web.loadUrl("http://www.example.com/page");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wlt://gotonative?h5pay=alipay&orderId=PJ2"
                + "&orderType=9&productId=G1&productName=gold&productNum=1&totalFee=100.00&reqTime=" + System.currentTimeMillis());
        assertNull(standin.Screens.awaitStarted(page));
    }
}
