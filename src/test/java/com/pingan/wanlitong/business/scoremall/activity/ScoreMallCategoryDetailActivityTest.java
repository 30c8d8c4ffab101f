package com.pingan.wanlitong.business.scoremall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pingan.wanlitong.business.scoremall.bean.ScoreMallCategoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;
import standin.Server;

/** A mall category lists the products that the stand-in sent (data/products.json). */
@RunWith(RobolectricTestRunner.class)
public class ScoreMallCategoryDetailActivityTest {

    @Test
    public void theCategoryListsTheProductsTheServerSent() throws Exception {
        Server.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreMallCategoryBean category = new ScoreMallCategoryBean();
        category.setId("C1");
        category.setName("家居");
        ScoreMallCategoryDetailActivity.start(from, category);
        Intent opened = shadowOf(from).getNextStartedActivity();
        ScoreMallCategoryDetailActivity list = Robolectric.buildActivity(ScoreMallCategoryDetailActivity.class, opened).setup().get();
        assertTrue(Screens.awaitText(list.listView, "蓝牙耳机"));
        assertEquals(3, list.adapter.getCount());
    }
}
