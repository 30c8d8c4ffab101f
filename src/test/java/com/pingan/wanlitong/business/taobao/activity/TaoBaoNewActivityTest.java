package com.pingan.wanlitong.business.taobao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
 * The Taobao rebate channel: the "tbrebate" keyword opens its index, which lists the server's products with prices;
 * a product opens in the rebate web page, which loads the item's rebate link from TOP.
 */
@RunWith(RobolectricTestRunner.class)
public class TaoBaoNewActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void rebateKeywordOpensTheIndexWithTheServersProductsWhichOpenInTheRebatePage() throws Exception {
        Activity host = PayFlow.logIn();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "tbrebate");
        assertEquals(TaoBaoNewActivity.class.getName(), intent.getComponent().getClassName());

        TaoBaoNewActivity page = Robolectric.buildActivity(TaoBaoNewActivity.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.listview);
        assertTrue(standin.Screens.awaitText(list, "保温杯"));
        assertTrue(standin.Screens.shows(list, "¥39.00"));
        assertTrue(standin.Screens.shows(list, "雨伞"));
        assertEquals(1 + 2, list.getAdapter().getCount()); // the header and two products

        list.performItemClick(null, 1, 1); // the first product, under the header
        Intent item = shadowOf(page).getNextStartedActivity();
        assertEquals(TaobaoWebViewActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("http://item.taobao.com/item.htm?id=4002", item.getStringExtra("url"));

        // The item page is asked of TOP for its rebate link, which opens with the app's outer code filled in.
        TaobaoWebViewActivity web = Robolectric.buildActivity(TaobaoWebViewActivity.class, item).setup().get();
        // No 15-digit member id: the outer code is the channel alone.
        String expected = "http://ai.m.taobao.com/item.htm?id=4002&unid=" + item.getStringExtra("channelId");
        for (int i = 0; i < 100 && !expected.equals(shadowOf(web.webView).getLastLoadedUrl()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, shadowOf(web.webView).getLastLoadedUrl());
    }

    /** When TOP refuses an item's rebate link, the rebate web page opens the item page as it is. */
    @Test
    public void itemPageOpensAsItIsWhenTopRefusesItsRebateLink() throws Exception {
        Activity host = PayFlow.logIn();
        standin.Server.Route own = standin.Server.route("/router/rest",
                request -> standin.Server.Reply.json("{\"error_response\":{\"code\":15,\"msg\":\"Remote service error\"}}"));
        try {
            String url = "http://item.taobao.com/item.htm?id=4002";
            TaobaoWebViewActivity web = Robolectric.buildActivity(TaobaoWebViewActivity.class,
                    new Intent(host, TaobaoWebViewActivity.class).putExtra("url", url)).setup().get();
            for (int i = 0; i < 100 && !url.equals(shadowOf(web.webView).getLastLoadedUrl()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        } finally {
            standin.Server.route("/router/rest", own);
        }
    }
}
