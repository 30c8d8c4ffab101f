/*
 * Routes the score-axis request to two scores, 500 and 1000, with two items each, then builds a
 * ScoreShaftView and waits until its list has rows besides its headers and footers. It then taps
 * the index strip at a computed point and clicks the first item row. The test passes when the
 * event list holds the click counted under 1000 with the link giftdetail:b1.
 */
package com.pingan.wanlitong.business.home.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.MyApplication;
import com.tendcloud.tenddata.TCAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** The score shaft: a tap on a score's point shows its items, and a tap on one of them is counted under that score. */
@RunWith(RobolectricTestRunner.class)
public class ScoreShaftViewTest {

    @Test
    public void anItemOfTheScoreTappedIsCountedUnderThatScore() throws Exception {
        standin.Server.start();
        // Items differ only in the id filled into link, and the recorded event carries that link.
        String item = "{\"pic\":\"\",\"link\":\"giftdetail:%s\",\"width\":1,\"height\":1}";
        standin.Server.route("/api/act/activity/st/score_axis_v4", request -> standin.Server.Reply.cms("\"result\":["
                + "{\"score\":500,\"items\":[" + String.format(item, "a1") + "," + String.format(item, "a2") + "]},"
                + "{\"score\":1000,\"items\":[" + String.format(item, "b1") + "," + String.format(item, "b2") + "]}]"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreShaftView shaft = new ScoreShaftView(host);
        ListView list = (ListView) shaft.findViewById(R.id.sslv_list);
        assertTrue(Screens.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));

        Resources res = host.getResources(); // the far edge of the reach of the last point, 1000, which no other point reaches
        // x adds the left padding, two point intervals, the radius and 20 dp, less one pixel, so
        // it lands just inside the point's reach; one pixel more would be outside it.
        float x = res.getDimensionPixelSize(R.dimen.score_shaft_index_padding_left)
                + 2 * res.getDimensionPixelSize(R.dimen.score_shaft_index_point_intervel)
                + res.getDimensionPixelSize(R.dimen.score_shaft_index_point_radis) + MyApplication.dip2Px(20) - 1;
        // y is the vertical middle of the index strip.
        float y = res.getDimensionPixelSize(R.dimen.score_shaft_index_height) / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot 50 ms apart form a tap on the index, which selects the
        // score before the row is clicked.
        shaft.findViewById(R.id.ssi_index).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shaft.findViewById(R.id.ssi_index).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The first row after the headers is made from the adapter and its image is clicked; with
        // 1000 selected, this row should be b1.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.sriv_image).performClick();
        assertTrue(TCAgent.EVENTS.contains("event|积分轴_积分段_商品点击数|1000分_giftdetail:b1"));
    }
}
