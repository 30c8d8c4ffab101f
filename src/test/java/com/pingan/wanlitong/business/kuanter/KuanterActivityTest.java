/*
 * Logs a member in before each test, then builds KuanterActivity from an intent. That intent is
 * either the one the keyword builder returns or the one launch queues on the host. loaded() reads
 * the URL the page's WebView last loaded. The asserts check only the URL's fixed start and end, so
 * the city name and the signature between them go unchecked.
 */
package com.pingan.wanlitong.business.kuanter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The car wash partner: the "kuanter" keyword opens its shop page for the member; a car wash coupon order
 * opens the payment gateway with the order's signed fields.
 */
@RunWith(RobolectricTestRunner.class)
public class KuanterActivityTest {

    Activity host;

    @Before
    public void logIn() {
        host = PayFlow.logIn();
    }

    static String loaded(Intent intent) {
        KuanterActivity page = Robolectric.buildActivity(KuanterActivity.class, intent).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void keywordOpensTheShopPageForTheMember() {
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "kuanter");
        assertEquals(KuanterActivity.class.getName(), intent.getComponent().getClassName());
        String url = loaded(intent);
        assertTrue(url, url.startsWith(CommonUrl.KUANTU.getUrl() + "?from=wanlitong&uid=M100&to=shop/init?cityName="));
        assertTrue(url, url.endsWith("&token=T1"));
    }

    @Test
    public void couponOrderOpensTheGatewayWithTheOrderInCents() {
        KuanterActivity.launch(host, "O1", "12.5", "TXN1", "CH1", "MER1");
        String url = loaded(shadowOf(host).getNextStartedActivity());
        // launch takes the amount as the string 12.5, and the URL carries it in cents as
        // orderAmt=1250 (12.5 × 100). reqId takes CH1 and sysTxnId takes TXN1. merUserId and patk
        // carry the same M100 and T1 that appear as uid and token on the keyword page.
        assertTrue(url, url.startsWith(ServerUrl.PAY.getUrl() + "?merId=MER1&merUrl=" + CommonUrl.KUANTU.getUrl()
                + "&merUserId=M100&orderAmt=1250&orderId=O1&reqId=CH1&sysTxnId=TXN1&patk=T1&sign="));
        assertTrue(url, url.endsWith("&authType=SHA1&source=kuanter"));
    }
}
