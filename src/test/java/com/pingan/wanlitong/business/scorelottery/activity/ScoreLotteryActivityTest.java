package com.pingan.wanlitong.business.scorelottery.activity;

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

/** The score lottery job: the "lotterylist" keyword opens the draws, each with its stake, draw day and entrants. */
@RunWith(RobolectricTestRunner.class)
public class ScoreLotteryActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordOpensTheDrawsWithStakeDayAndEntrants() throws Exception {
        standin.Members.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "lotterylist");
        assertEquals(ScoreLotteryActivity.class.getName(), intent.getComponent().getClassName());

        ScoreLotteryActivity page = Robolectric.buildActivity(ScoreLotteryActivity.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.listView);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("iPhone", ((TextView) row.findViewById(R.id.proName)).getText().toString());
        assertEquals("开奖时间：2027-01-01", ((TextView) row.findViewById(R.id.lotteryTime)).getText().toString());
        assertEquals("抽奖人数：36人", ((TextView) row.findViewById(R.id.lotteryNum)).getText().toString());
    }
}
