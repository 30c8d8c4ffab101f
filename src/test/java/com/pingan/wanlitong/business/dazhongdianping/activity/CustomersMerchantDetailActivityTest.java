/*
 * Checks the merchant page opened by the "dianpingshanghu:<id>" keyword. For id 100 it waits for
 * the name, then checks address, score and two deals; a second page for id 200 must show its own
 * deal and not id 100's. Id 999 is built only to see the server's error in a dialog.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** A group-buying merchant: "dianpingshanghu:<id>" shows the merchant, its scores and its deals; an unknown one the server's message. */
@RunWith(RobolectricTestRunner.class)
public class CustomersMerchantDetailActivityTest {

    /**
     * The server is started once for the whole class, since every test below reads from it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordShowsTheMerchantAndItsDeals() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "dianpingshanghu:100");

        CustomersMerchantDetailActivity page = Robolectric.buildActivity(CustomersMerchantDetailActivity.class, intent).setup().get();
        assertTrue(Screens.awaitText(page.findViewById(R.id.detail_name), "小肥羊(福田店)"));
        assertEquals("深南中路1号", ((TextView) page.findViewById(R.id.address)).getText().toString());
        // The score shows with one decimal place, e.g. 9.0.
        assertEquals("9.0", ((TextView) page.findViewById(R.id.ser_value)).getText().toString());
        assertTrue(Screens.shows(page.findViewById(R.id.tuan_listview), "双人套餐"));
        assertTrue(Screens.shows(page.findViewById(R.id.tuan_listview), "四人套餐"));

        CustomersMerchantDetailActivity other = Robolectric.buildActivity(CustomersMerchantDetailActivity.class,
                RequestParamsBuilder.buildKeywordIntent(host, "dianpingshanghu:200")).setup().get();
        assertTrue(Screens.awaitText(other.findViewById(R.id.detail_name), "全聚德(前门店)"));
        assertTrue(Screens.shows(other.findViewById(R.id.tuan_listview), "烤鸭双人餐"));
        // A deal of merchant 100 must not appear here, so each page lists only its own merchant's
        // deals.
        assertFalse(Screens.shows(other.findViewById(R.id.tuan_listview), "双人套餐"));

        // Nothing is read from this page; only the error dialog it raises is checked.
        Robolectric.buildActivity(CustomersMerchantDetailActivity.class, RequestParamsBuilder.buildKeywordIntent(host, "dianpingshanghu:999"))
                .setup();
        assertTrue(Screens.dialogShows("该商户不存在"));
    }
}
