package com.pingan.wanlitong.business.scoreshaft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.scoreshaft.cache.ScoreShaftCache;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Screens;

/**
 * The score shaft job, opened from the home's 积分轴 at 360x640dp: the tiles come from the server (and are kept for the
 * next visit); each tile, scrolled to as a user does, shows and opens its keyword's screen, free postage (99积分购) and
 * score gifts (积分换礼) among them, which the home's own rows do not link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScoreShaftActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @org.junit.After
    public void letLateAnswersArrive() throws InterruptedException {
        Screens.settle();
    }

    @Test
    public void showsTheServersTilesAndEachTileOpensItsLink() throws Exception {
        standin.Members.logIn(); // two of the tiles open their screens for members only
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home's start itself opened
        }
        home.findViewById(R.id.iv_score_shaft).performClick();
        Intent opened = Screens.awaitStarted(home);
        assertEquals(ScoreShaftActivity.class.getName(), opened.getComponent().getClassName());
        ScoreShaftActivity page = Robolectric.buildActivity(ScoreShaftActivity.class, opened).setup().get();
        RecyclerView grid = page.findViewById(R.id.rv_score_shaft);
        Screens.await(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals(11, ScoreShaftCache.getInstance().loadItems().size());

        String[] screens = {"NearbyMerchantsActivity", "PreferentialMerchantActivity", "CouponDealDetailActivity",
            "TianXiaTongActivity", "TicketListActivity", "FreePostageActivity", "ScoreGiftMainActivity", "AppCenterActivity",
            "YJFActivity", "PinganjinWebViewActivity", "MovieOrderActivity"};
        for (int i = 0; i < screens.length; i++) {
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View tile = grid.getLayoutManager().findViewByPosition(i).findViewById(R.id.sriv_image);
            Rect shown = new Rect();
            assertTrue(screens[i] + ": the tile shows", tile.getGlobalVisibleRect(shown) && shown.height() > 40);
            tile.performClick();
            Intent started = shadowOf(page).getNextStartedActivity();
            assertNotNull(screens[i] + " did not open", started);
            String name = started.getComponent().getClassName();
            assertEquals(screens[i], name.substring(name.lastIndexOf('.') + 1));
        }
    }
}
