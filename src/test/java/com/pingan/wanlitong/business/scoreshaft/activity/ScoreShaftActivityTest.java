package com.pingan.wanlitong.business.scoreshaft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.nearbymerchants.activity.NearbyMerchantsActivity;
import com.pingan.wanlitong.business.scoreshaft.cache.ScoreShaftCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The score shaft job: the tiles come from the server (and are kept for the next visit); a tile opens its keyword's screen. */
@RunWith(RobolectricTestRunner.class)
public class ScoreShaftActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void showsTheServersTilesAndATileOpensItsLink() throws Exception {
        ScoreShaftActivity page = Robolectric.buildActivity(ScoreShaftActivity.class).setup().get();
        RecyclerView grid = page.findViewById(R.id.rv_score_shaft);
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(9, ScoreShaftCache.getInstance().loadItems().size());

        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        first.itemView.findViewById(R.id.sriv_image).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(NearbyMerchantsActivity.class.getName(), opened.getComponent().getClassName());
    }
}
