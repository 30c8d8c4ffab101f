package com.pingan.wanlitong.business.scoreshaft.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoreshaft.cache.ScoreShaftCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The score shaft job: the tiles come from the server (and are kept for the next visit); each tile opens its keyword's screen. */
@RunWith(RobolectricTestRunner.class)
public class ScoreShaftActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @org.junit.After
    public void letLateAnswersArrive() throws InterruptedException {
        standin.Screens.settle();
    }

    @Test
    public void showsTheServersTilesAndEachTileOpensItsLink() throws Exception {
        standin.Members.logIn(); // two of the tiles open their screens for members only
        ScoreShaftActivity page = Robolectric.buildActivity(ScoreShaftActivity.class).setup().get();
        RecyclerView grid = page.findViewById(R.id.rv_score_shaft);
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals(11, ScoreShaftCache.getInstance().loadItems().size());

        String[] screens = {"NearbyMerchantsActivity", "PreferentialMerchantActivity", "CouponDealDetailActivity",
            "TianXiaTongActivity", "TicketListActivity", "FreePostageActivity", "ScoreGiftMainActivity", "AppCenterActivity",
            "YJFActivity", "PinganjinWebViewActivity", "MovieOrderActivity"};
        for (int i = 0; i < screens.length; i++) {
            RecyclerView.ViewHolder tile = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().onBindViewHolder(tile, i);
            tile.itemView.findViewById(R.id.sriv_image).performClick();
            String opened = shadowOf(page).getNextStartedActivity().getComponent().getClassName();
            assertEquals(screens[i], opened.substring(opened.lastIndexOf('.') + 1));
        }
    }
}
