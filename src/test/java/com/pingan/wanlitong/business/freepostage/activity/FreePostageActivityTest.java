package com.pingan.wanlitong.business.freepostage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.webview.activiy.WebViewActivity;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.tools.WLTTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 9.9 free-postage goods: the "99products" link lists the first category's goods; a good opens its Taobao page. */
@RunWith(RobolectricTestRunner.class)
public class FreePostageActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void linkListsTheFirstCategorysGoodsAndAGoodOpensItsPage() throws Exception {
        Activity host = PayFlow.logIn();
        Intent intent = WLTTools.getResultIntent(host, "99products");
        assertEquals(FreePostageActivity.class.getName(), intent.getComponent().getClassName());

        FreePostageActivity page = Robolectric.buildActivity(FreePostageActivity.class, intent).setup().get();
        ListView goods = (ListView) page.findViewById(R.id.mainListView);
        assertTrue(standin.Screens.awaitText(goods, "分类11的收纳盒"));
        assertTrue(standin.Screens.shows(goods, "￥9.9元"));
        assertTrue(standin.Screens.shows(goods, "赚：50分"));

        goods.performItemClick(null, 0, 0);
        Intent item = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("http://item.taobao.com/item.htm?id=4001", item.getStringExtra("url"));
    }
}
