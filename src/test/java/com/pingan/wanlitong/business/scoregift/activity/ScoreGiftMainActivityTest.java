package com.pingan.wanlitong.business.scoregift.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.pay.activity.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Members;
import standin.Screens;
import standin.Server;

/** Score gifts: the catalog rows show their recommended gifts; a gift opens its detail, whose exchange goes on to payment with its points. */
@RunWith(RobolectricTestRunner.class)
public class ScoreGiftMainActivityTest {

    @Test
    public void aRecommendedGiftOpensItsDetailAndItsExchange() throws Exception {
        Members.logIn();
        Server.start();
        ScoreGiftMainActivity main = Robolectric.buildActivity(ScoreGiftMainActivity.class).setup().get();
        ListView rows = (ListView) main.findViewById(R.id.recommendListView);
        assertTrue(Screens.awaitText(rows, "800"));
        View household = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        household.findViewById(R.id.leftView).findViewById(R.id.remoteImg).performClick();
        Intent opened = Screens.awaitStarted(main);

        ScoreGiftDetailActivity detail = Robolectric.buildActivity(ScoreGiftDetailActivity.class, opened).setup().get();
        assertTrue(Screens.awaitText(detail.findViewById(R.id.productDesc), "陶瓷马克杯"));
        detail.findViewById(R.id.exchangeBtn).performClick();
        Intent pay = Screens.awaitStarted(detail);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("SG1001", pay.getStringExtra("productId"));
    }
}
