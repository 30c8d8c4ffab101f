/*
 * Checks liking a buyah product. The detail page is launched through start with a product that has
 * only an id and a title. The test waits for the description, clicks the heart and polls for the
 * confirming toast. It then opens the buyah main screen on the member's own page and checks that
 * the liked product is listed and another is not.
 */
package com.pingan.wanlitong.business.buyah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.bean.FavoriteProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Members;
import standin.Screens;
import standin.Server;

/** Liking a buyah product: the member's own page ("我的") then lists it among the liked products. */
@RunWith(RobolectricTestRunner.class)
public class BuyAhProductDetailActivityTest {

    @Test
    public void aLikedProductShowsOnTheMembersPage() throws Exception {
        Members.logIn();
        Server.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the id and title are set; the description checked below must come from the detail
        // page's own load.
        FavoriteProduct keyboard = new FavoriteProduct();
        keyboard.setId("1003");
        keyboard.setTitle("机械键盘");
        BuyAhProductDetailActivity.start(from, keyboard);
        BuyAhProductDetailActivity detail = Robolectric.buildActivity(BuyAhProductDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(Screens.awaitText(detail.findViewById(R.id.description), "87键茶轴"));
        ShadowToast.reset(); // the start's own toasts go
        detail.findViewById(R.id.favorite_img).performClick();
        // Polls at most 200 times at 25 ms, about five seconds, idling the main looper each round
        // so posted callbacks and toasts run.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("已喜欢该宝贝", ShadowToast.getTextOfLatestToast());

        BuyAhMainActivity buyah = Robolectric.buildActivity(BuyAhMainActivity.class).setup().get();
        // The pager is moved by the enum's position, so the test follows the page order that
        // BuyAhMainFragment.PAGES defines.
        buyah.viewPager.setCurrentItem(BuyAhMainFragment.PAGES.MY_PAGE.getPosition());
        View mine = buyah.findViewById(R.id.xlv_global);
        assertTrue(Screens.awaitText(mine, "机械键盘"));
        // A product that was not liked must stay off the page, so the list holds likes and not
        // every product.
        assertFalse(Screens.shows(mine, "羊毛围巾"));
    }
}
