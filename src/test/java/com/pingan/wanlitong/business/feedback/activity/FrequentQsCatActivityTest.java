/*
 * Follows help's FAQ entry to the category list and then to one category's questions, building
 * each page from the intent that the previous click recorded; the server is started once for the
 * whole class.
 */
package com.pingan.wanlitong.business.feedback.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.message.Member;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The FAQ job: help's FAQ entry lists the server's categories, and a category lists its questions with their answers. */
@RunWith(RobolectricTestRunner.class)
public class FrequentQsCatActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void helpListsCategoriesAndACategoryItsAnswers() throws Exception {
        FeedBackAndHelpActivity help = Robolectric.buildActivity(FeedBackAndHelpActivity.class, Member.keyword("feedback")).setup().get();
        assertTrue(help.findViewById(R.id.rlyt_FAQ).performClick());
        Intent categories = shadowOf(help).getNextStartedActivity();
        FrequentQsCatActivity catPage = Robolectric.buildActivity(FrequentQsCatActivity.class, categories).setup().get();
        ListView catList = catPage.findViewById(R.id.fre_qs_list);
        // Categories load from the server, so the test waits for one to appear before clicking.
        assertTrue(standin.Screens.awaitText(catList, "积分问题"));

        // Clicks position 1, the second row, passing its view and an id of 1.
        catList.performItemClick(catList.getAdapter().getView(1, null, catList), 1, 1);
        Intent questions = shadowOf(catPage).getNextStartedActivity();
        assertEquals(FrequentQsActivity.class.getName(), questions.getComponent().getClassName());
        FrequentQsActivity faqPage = Robolectric.buildActivity(FrequentQsActivity.class, questions).setup().get();
        assertTrue(standin.Screens.awaitText(faqPage.findViewById(R.id.faq_listview), "兑换的商品几天发货？"));
        // Checked only once, since awaitText above has already waited for this list to fill.
        assertTrue(standin.Screens.shows(faqPage.findViewById(R.id.faq_listview), "下单后三个工作日内发货。"));
    }
}
