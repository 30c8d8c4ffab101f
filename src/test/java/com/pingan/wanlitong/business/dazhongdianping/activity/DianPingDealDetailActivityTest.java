package com.pingan.wanlitong.business.dazhongdianping.activity;

import static org.junit.Assert.assertEquals;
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

/** A group-buying deal: "dianpingshangpin:<id>" shows the deal; buying it opens the order page the server hands back. */
@RunWith(RobolectricTestRunner.class)
public class DianPingDealDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordShowsTheDealAndBuyingOpensTheOrderPage() throws Exception {
        standin.Members.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "dianpingshangpin:1-100");

        DianPingDealDetailActivity page = Robolectric.buildActivity(DianPingDealDetailActivity.class, intent).setup().get();
        TextView title = (TextView) page.findViewById(R.id.deal_title);
        assertTrue(Screens.awaitText(title, "双人套餐"));
        assertEquals("¥88", ((TextView) page.findViewById(R.id.current_money)).getText().toString());
        assertEquals("团购价:¥88", ((TextView) page.findViewById(R.id.tuan_price)).getText().toString());
        assertTrue(Screens.shows(page.findViewById(R.id.business_listview), "深南中路1号"));

        page.findViewById(R.id.exchange).performClick();
        Intent order = Screens.awaitStarted(page);
        assertEquals(DianpingDealActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("http://appcms-stg.example/standin/dianping/order?dealId=1-100", order.getStringExtra("url"));
    }
}
