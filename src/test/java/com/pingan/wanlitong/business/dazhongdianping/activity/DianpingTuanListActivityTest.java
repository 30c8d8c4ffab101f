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

/** The group-buying list of a category: "tuangou_meishi" lists the city's food merchants with their deals. */
@RunWith(RobolectricTestRunner.class)
public class DianpingTuanListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordListsTheCategorysMerchantsWithTheirDeals() throws Exception {
        AppPrefs.getInstance().setSelectCity("深圳");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "tuangou_meishi");
        assertEquals(DianpingTuanListActivity.class.getName(), intent.getComponent().getClassName());

        DianpingTuanListActivity page = Robolectric.buildActivity(DianpingTuanListActivity.class, intent).setup().get();
        android.view.View root = page.getWindow().getDecorView();
        assertTrue(Screens.awaitText(root, "小肥羊"));
        assertTrue(Screens.shows(root, "福田店"));
        assertTrue(Screens.shows(root, "双人套餐"));
        assertTrue(Screens.shows(root, "全部美食"));
    }
}
