/*
 * Opens the free-postage page through the "99products" link as a logged-in member and waits for
 * the server's goods. It then drives the category popup and list clicks and reads the intents they
 * start.
 */
package com.pingan.wanlitong.business.freepostage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import standin.Screens;

/**
 * The 9.9 free-postage goods: the "99products" link lists the first category's goods; 类别 lists the goods' categories,
 * and another category lists its goods instead; a good opens its Taobao page.
 */
@RunWith(RobolectricTestRunner.class)
public class FreePostageActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void aCategoryChosenFromTheCategoriesListsItsGoodsAndAGoodOpensItsPage() throws Exception {
        Activity host = PayFlow.logIn();
        Intent intent = WLTTools.getResultIntent(host, "99products");
        assertEquals(FreePostageActivity.class.getName(), intent.getComponent().getClassName());

        FreePostageActivity page = Robolectric.buildActivity(FreePostageActivity.class, intent).setup().get();
        ListView goods = (ListView) page.findViewById(R.id.mainListView);
        assertTrue(Screens.awaitText(goods, "收纳盒"));
        assertTrue(Screens.shows(goods, "竹炭包") && Screens.shows(goods, "￥9.9元") && Screens.shows(goods, "赚：50分"));
        // A good from the other category must not show while the first category is listed.
        assertFalse(Screens.shows(goods, "坚果礼包"));

        Screens.find(page.getWindow().getDecorView(), "类别").performClick();
        // The categories open in a popup window, so the list is found in the content view of the
        // latest popup.
        ListView categories = shadowOf(page.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        assertEquals(2, categories.getAdapter().getCount());
        assertTrue(Screens.shows(categories, "居家") && Screens.shows(categories, "美食"));
        android.view.View row = categories.getAdapter().getView(0, null, categories);
        // Both specs are 0, which means UNSPECIFIED, so the row measures at its natural height.
        row.measure(0, 0);
        // 44 dp in pixels: at a density of 2.0 the row needs at least 88 px.
        assertTrue("a category row is too small to tap", row.getMeasuredHeight() >= 44 * page.getResources().getDisplayMetrics().density);
        // Position and id 1 select the second category.
        categories.performItemClick(null, 1, 1);
        assertTrue(Screens.awaitText(goods, "坚果礼包"));
        // The first category's goods are replaced, not added to.
        assertFalse(Screens.shows(goods, "收纳盒"));

        goods.performItemClick(null, 0, 0);
        Intent item = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), item.getComponent().getClassName());
        // The started intent carries the good's page in its url extra.
        assertEquals("http://item.taobao.com/item.htm?id=4005", item.getStringExtra("url"));
    }

    /** A tap on the footer row below the goods (the one that loads more) opens nothing, and the page stays. */
    @Test
    public void aTapOnTheFooterBelowTheGoodsOpensNothing() throws Exception {
        Activity host = PayFlow.logIn();
        FreePostageActivity page = Robolectric.buildActivity(FreePostageActivity.class,
                WLTTools.getResultIntent(host, "99products")).setup().get();
        ListView goods = (ListView) page.findViewById(R.id.mainListView);
        assertTrue(Screens.awaitText(goods, "收纳盒"));
        // The last adapter position, which is the footer row below the goods.
        int footer = goods.getAdapter().getCount() - 1;
        goods.performItemClick(null, footer, footer);
        // null means the tap started no activity.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
