package com.pingan.wanlitong.business.storefront.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Server;

/** Store exchange: the "dianmianduihuan" link opens the brand list, which comes from the CMS; a brand opens its stores. */
@RunWith(RobolectricTestRunner.class)
public class StoreFrontConsumeActivityTest {

    @Test
    public void theLinkOpensTheBrandsFromTheServerAndABrandOpensItsDetail() throws Exception {
        Server.route(new java.net.URL(com.pingan.wanlitong.common.url.CmsUrl.STORE_EXCHANGE_HOME.getUrl()).getPath(), request -> Server.Reply.cms(
                "\"result\":{\"page\":1,\"page_count\":1,\"brands\":[{\"id\":\"b7\",\"pic\":\"\",\"scope\":\"全国\",\"coupon_count\":\"3\"}]}"));
        Server.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = RequestParamsBuilder.buildKeywordIntent(app, "dianmianduihuan");
        assertEquals(StoreFrontConsumeActivity.class.getName(), link.getComponent().getClassName());

        StoreFrontConsumeActivity screen = Robolectric.buildActivity(StoreFrontConsumeActivity.class, link).setup().get();
        for (int i = 0; i < 250 && screen.brands.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("b7", screen.brands.get(0).getId());

        screen.listView.performItemClick(null, screen.listView.getHeaderViewsCount(), 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreFrontDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b7", next.getStringExtra("brand_id"));
    }
}
