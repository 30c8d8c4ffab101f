package com.pingan.wanlitong.business.scoremall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Server;

/** The points mall: the "jifenmall" link opens it, and its tabs come from the CMS index. */
@RunWith(RobolectricTestRunner.class)
public class ScoreMallActivityTest {

    @Test
    public void theLinkOpensTheMallWithTheTabsOfTheIndex() throws Exception {
        Server.route(new URL(CmsUrl.SCORE_MALL_INDEX.getUrl()).getPath(), request -> Server.Reply.cms(
                "\"result\":{\"tabs\":[{\"id\":\"1\",\"name\":\"精选\",\"type\":1,\"items\":[]},{\"id\":\"2\",\"name\":\"数码\",\"type\":0}]}"));
        Server.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = RequestParamsBuilder.buildKeywordIntent(app, "jifenmall");
        assertEquals(ScoreMallActivity.class.getName(), link.getComponent().getClassName());

        ScoreMallActivity mall = Robolectric.buildActivity(ScoreMallActivity.class, link).setup().get();
        ViewPager pager = null;
        for (int i = 0; i < 250 && (pager == null || pager.getAdapter() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            pager = (ViewPager) mall.findViewById(R.id.view_pager);
        }
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("数码", pager.getAdapter().getPageTitle(1).toString());
    }
}
