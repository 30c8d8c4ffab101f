package com.pingan.wanlitong.business.dazhongdianping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** A category's group-buying home: "dianpingcategoryhome:美食" shows the category's hot deals. */
@RunWith(RobolectricTestRunner.class)
public class DianPingCategoryHomeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordShowsTheCategorysHotDeals() throws Exception {
        AppPrefs.getInstance().setSelectCity("深圳");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "dianpingcategoryhome:美食");
        assertEquals(DianPingCategoryHomeActivity.class.getName(), intent.getComponent().getClassName());

        DianPingCategoryHomeActivity page = Robolectric.buildActivity(DianPingCategoryHomeActivity.class, intent).setup().get();
        assertTrue(Screens.awaitText(page.getWindow().getDecorView(), "双人套餐"));
        assertTrue(Screens.shows(page.getWindow().getDecorView(), "华强北"));
    }
}
