/*
 * Parses a canned award response with JsonParser, hands its goods list to AwardAdapter and joins
 * the text of each row's tv_award view, so one string shows the order and counts of the rows.
 */
package com.pingan.wanlitong.business.laba.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.laba.adapter.AwardAdapter;
import com.pingan.wanlitong.util.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The slot machine rankings' "my awards" list: points first, then each product once with its count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LabaUserAwardResponseTest {

    /**
     * Wraps the given result JSON in a body with status 0000, then appends each row's text and a
     * ';', so a list with no rows gives an empty string.
     */
    private static String rows(String result) {
        LabaUserAwardResponse response = JsonParser.parse("{\"body\":{\"statusCode\":\"0000\",\"result\":" + result + "}}",
                LabaUserAwardResponse.class);
        Application app = RuntimeEnvironment.getApplication();
        AwardAdapter adapter = new AwardAdapter(app, response.getGoodsList());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView and a fresh parent make the adapter build a new row each time
            // instead of reusing one.
            TextView row = (TextView) adapter.getView(i, null, new FrameLayout(app)).findViewById(R.id.tv_award);
            text.append(row.getText()).append(';');
        }
        return text.toString();
    }

    @Test
    public void pointsComeFirstAndRepeatedProductsAreCounted() {
        String goods = "\"goods\":[{\"productName\":\"电影券\",\"productType\":\"10\"},{\"productName\":\"iPad\",\"productType\":\"01\"},"
                + "{\"productName\":\"电影券\",\"productType\":\"10\"}]";
        // Three goods with one product repeated give two counted rows, in first-seen order, after
        // the points row.
        assertEquals("100分;电影券 X 2;iPad X 1;", rows("{\"awardPoints\":\"100\",\"exchangeCash\":\"1\"," + goods + "}"));
        // Points without their cash value are left out.
        assertEquals("电影券 X 2;iPad X 1;", rows("{\"awardPoints\":\"100\"," + goods + "}"));
        // A null result parses to an adapter with no rows.
        assertEquals("", rows("null"));
    }
}
