package com.pingan.wanlitong.business.rafflerecords.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The raffle records job: the "rafflerecordlist" keyword opens the user's records, one row per draw with its day. */
@RunWith(RobolectricTestRunner.class)
public class RaffleRecordsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordOpensTheUsersRecordsWithTheirDays() throws Exception {
        standin.Members.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "rafflerecordlist");
        assertEquals(RaffleRecordsActivity.class.getName(), intent.getComponent().getClassName());

        RaffleRecordsActivity page = Robolectric.buildActivity(RaffleRecordsActivity.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.listView);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("iPad", ((TextView) row.findViewById(R.id.prdName)).getText().toString());
        assertEquals("2026-12-01", ((TextView) row.findViewById(R.id.time)).getText().toString());
        assertEquals("已中奖", ((TextView) row.findViewById(R.id.status)).getText().toString());
    }
}
