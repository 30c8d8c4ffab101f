package com.pingan.wanlitong.business.buyah.activity;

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

/** The buyah home: the "buymarket" link opens it on the merchants tab. */
@RunWith(RobolectricTestRunner.class)
public class BuyAhMainActivityTest {

    @Test
    public void theMerchantLinkOpensOnTheMerchantTab() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = RequestParamsBuilder.buildKeywordIntent(app, "buymarket");
        assertEquals(BuyAhMainActivity.class.getName(), link.getComponent().getClassName());
        BuyAhMainActivity buyah = Robolectric.buildActivity(BuyAhMainActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BuyAhMainFragment.PAGES.MERCHANT.getPosition(), buyah.viewPager.getCurrentItem());
    }
}
