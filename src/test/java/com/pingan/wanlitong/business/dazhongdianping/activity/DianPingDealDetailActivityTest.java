/*
 * Builds the group-buying deal detail page and the pages it starts under Robolectric, against the
 * server that standin.Server starts once for the class. The detail loads asynchronously, so each
 * test first waits through Screens.awaitText for a loaded value, then presses a view and checks
 * the Intent that the shadow reports as started. A test that needs a different server answer swaps
 * one route and restores the returned previous route in finally, so later tests keep the default
 * deal data.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.jfqb.activity.OrderPayDetailActivity;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Screens;

/**
 * A group-buying deal: "dianpingshangpin:<id>" shows the deal, its points at 500 a yuan; buying it opens the order page
 * the server hands back, or shows why the server refuses; its merchant and its other deals open from it; the footer lists all its businesses; its share
 * names it.
 */
@RunWith(RobolectricTestRunner.class)
public class DianPingDealDetailActivityTest {

    /**
     * Runs once before the first test, so every page built below already finds the server
     * answering.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordShowsTheDealAndBuyingOpensTheOrderPage() throws Exception {
        // The member is logged in before the page is built, ahead of both presses of the buy
        // button below.
        standin.Members.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "dianpingshangpin:1-100");

        DianPingDealDetailActivity page = Robolectric.buildActivity(DianPingDealDetailActivity.class, intent).setup().get();
        TextView title = (TextView) page.findViewById(R.id.deal_title);
        // Waiting on the title lets the asynchronous detail answer arrive; the price, points and
        // business asserts that follow read without waiting, so they rely on that same answer
        // having been applied.
        assertTrue(Screens.awaitText(title, "双人套餐"));
        assertEquals("¥88", ((TextView) page.findViewById(R.id.current_money)).getText().toString());
        assertEquals("团购价:¥88", ((TextView) page.findViewById(R.id.tuan_price)).getText().toString());
        // Worked number: a current price of 88 at 500 points a yuan gives 88 × 500 = 44000, shown
        // grouped as 44,000.
        assertEquals("44,000", ((TextView) page.findViewById(R.id.wlt_score)).getText().toString()); // 500 points a yuan
        assertTrue(page.findViewById(R.id.jifen_txt).isShown());
        // The address appears only once the business rows are bound, so this also checks that the
        // list adapter received the businesses.
        assertTrue(Screens.shows(page.findViewById(R.id.business_listview), "深南中路1号"));

        // The buy press asks the server for an order page, so the start is awaited instead of read
        // at once.
        page.findViewById(R.id.exchange).performClick();
        Intent order = Screens.awaitStarted(page);
        assertEquals(DianpingDealActivity.class.getName(), order.getComponent().getClassName());
        // The order URL is taken as the server hands it back, query included, and passed in the
        // url extra.
        assertEquals("http://appcms-stg.example/standin/dianping/order?dealId=1-100", order.getStringExtra("url"));

        // route returns the route it replaces, and own keeps it for the finally block; the
        // replacement answers the buy request with a failure code and message.
        standin.Server.Route own = standin.Server.route("/mobileapi/m2/dp/tobuy.do",
                request -> standin.Server.Reply.wltFailure("1001", "该团购已售罄"));
        try {
            // Same page and button as above; with the failing route in place, the press must show
            // a dialog carrying the server's message.
            page.findViewById(R.id.exchange).performClick();
            assertTrue(Screens.dialogShows("该团购已售罄"));
        } finally {
            standin.Server.route("/mobileapi/m2/dp/tobuy.do", own);
        }
    }

    /**
     * Checks that the order page's WebViewClient decides from the current page whether a payment
     * link is taken over by the app.
     */
    @Test
    public void theOrderPagesPayLinkOpensThePaymentOnlyFromTheOpenedPageOrAPageOnTheAppsHosts() {
        DianpingDealActivity order = Robolectric.buildActivity(DianpingDealActivity.class,
                new Intent().putExtra("url", "http://partner.example/order?dealId=1-100")).setup().get();
        WebView web = (WebView) order.findViewById(R.id.webview);
        // Pushing a history entry makes the opened URL the WebView's current page without loading
        // it.
        shadowOf(web).pushEntryToHistory("http://partner.example/order?dealId=1-100");
        String pay = ServerUrl.PAY.getUrl() + "?sysTxnId=T1&orderId=O1&orderAmt=8800&reqId=R1&merId=P1";
        // true means the client kept the link from loading and handled it itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));
        Intent paying = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderPayDetailActivity.class.getName(), paying.getComponent().getClassName());
        // Worked number: orderAmt=8800 in the link arrives as the double 88.0, a hundredth of the
        // query value.
        assertEquals(88.0, paying.getDoubleExtra("orderAmt", 0), 0);

        // A page on the same host as the order link from the first test may start the payment too.
        web.loadUrl("http://appcms-stg.example/standin/dianping/order?dealId=1-100");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));
        assertEquals(OrderPayDetailActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());

        // From a page on any other host the link is left to the WebView: the call returns false
        // and no activity starts.
        web.loadUrl("http://www.example.com/page");
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));
        assertEquals(null, shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void aDealWithNoNoticeAndNoDetailsHeadingShowsItsDetailsWhole() throws Exception {
        // Inside the Java string, \\n is a JSON escape; after parsing it becomes a real newline,
        // which the detail text assert expects.
        standin.Server.Route own = standin.Server.route("/api/act/dianping/st/deal_detail", request -> standin.Server.Reply.cms(
                "\"result\":{\"info\":{\"deal_id\":\"1-102\",\"title\":\"单人套餐\",\"current_price\":\"38\",\"list_price\":\"58\","
                        + "\"notice\":null,\"details\":\"锅底1份\\n羊肉1份\",\"special_tips\":\"使用时间 10:00-22:00\",\"business_count\":1},"
                        + "\"businesses\":[{\"business_id\":\"100\",\"name\":\"小肥羊\",\"address\":\"深南中路1号\"}],\"other_deals\":[]}"));
        try {
            DianPingDealDetailActivity page = Robolectric.buildActivity(DianPingDealDetailActivity.class,
                    new Intent().putExtra(DianPingDealDetailActivity.EXTRA_DEAL_ID, "1-102")).setup().get();
            assertTrue(Screens.awaitText(page.findViewById(R.id.deal_title), "单人套餐"));
            assertEquals("锅底1份\n羊肉1份", ((TextView) page.findViewById(R.id.detail_content)).getText().toString());
            assertTrue(Screens.shows(page.findViewById(R.id.business_listview), "深南中路1号"));
        } finally {
            standin.Server.route("/api/act/dianping/st/deal_detail", own);
        }
    }

    @Test
    public void aSharedDealIsNamedInTheServersShareText() throws Exception {
        DianPingDealDetailActivity page = Robolectric.buildActivity(DianPingDealDetailActivity.class,
                new Intent().putExtra(DianPingDealDetailActivity.EXTRA_DEAL_ID, "1-100")).setup().get();
        assertTrue(Screens.awaitText(page.findViewById(R.id.deal_title), "双人套餐"));
        Screens.installSmsApp(page);
        ViewGroup titleButtons = (ViewGroup) page.findViewById(R.id.llyt_container);
        // The share button is taken as the last child of the title's button container.
        titleButtons.getChildAt(titleButtons.getChildCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sms).performClick();
        Intent sent = Screens.awaitStarted(page);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // The body is compared whole, so any change of wording, punctuation or either price breaks
        // the test.
        assertEquals("双人套餐团购价只要88元（原价128元），快来一起团购吧！", sent.getStringExtra("sms_body"));
    }

    @Test
    public void theDealsMerchantAndItsOtherDealsOpenFromTheDetail() throws Exception {
        DianPingDealDetailActivity page = Robolectric.buildActivity(DianPingDealDetailActivity.class,
                new Intent().putExtra(DianPingDealDetailActivity.EXTRA_DEAL_ID, "1-100")).setup().get();
        ListView businesses = (ListView) page.findViewById(R.id.business_listview);
        assertTrue(Screens.awaitText(businesses, "福田店"));
        // Checks that the list is laid out with a real height, not merely marked visible.
        assertTrue(businesses.isShown() && businesses.getHeight() > 0);

        // The press goes to the fresh first row's business_lyt child rather than through
        // performItemClick on the list.
        businesses.getAdapter().getView(0, null, businesses).findViewById(R.id.business_lyt).performClick();
        Intent merchant = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomersMerchantDetailActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals("100", merchant.getStringExtra(CustomersMerchantDetailActivity.EXTRA_BUSINESS_ID));

        ListView others = (ListView) page.findViewById(R.id.other_deals_listview);
        assertTrue(Screens.shows(others, "四人套餐"));
        others.performItemClick(null, 0, 0);
        Intent other = shadowOf(page).getNextStartedActivity();
        assertEquals("1-101", other.getStringExtra(DianPingDealDetailActivity.EXTRA_DEAL_ID));
        DianPingDealDetailActivity otherPage = Robolectric.buildActivity(DianPingDealDetailActivity.class, other).setup().get();
        assertTrue(Screens.awaitText(otherPage.findViewById(R.id.deal_title), "四人套餐"));
        assertEquals("¥168", ((TextView) otherPage.findViewById(R.id.current_money)).getText().toString());
        assertTrue(Screens.shows(otherPage.findViewById(R.id.other_deals_listview), "双人套餐"));

        Robolectric.buildActivity(DianPingDealDetailActivity.class,
                new Intent().putExtra(DianPingDealDetailActivity.EXTRA_DEAL_ID, "1-999")).setup();
        assertTrue(Screens.dialogShows("该团购不存在"));
    }

    @Test
    public void allTheDealsBusinessesOpenFromTheFooterAndADealWithoutAnyShowsSo() throws Exception {
        DianPingDealDetailActivity page = Robolectric.buildActivity(DianPingDealDetailActivity.class,
                new Intent().putExtra(DianPingDealDetailActivity.EXTRA_DEAL_ID, "1-100")).setup().get();
        ListView businesses = (ListView) page.findViewById(R.id.business_listview);
        // The footer text carries the business count, 2 here.
        assertTrue(Screens.awaitText(businesses, "查看全部2家商户"));
        // The footer is the adapter's last row, at getCount() - 1.
        View footer = businesses.getAdapter().getView(businesses.getAdapter().getCount() - 1, null, businesses);
        footer.performClick();
        BusinessListActivity all = Robolectric.buildActivity(BusinessListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView list = (ListView) all.findViewById(R.id.business_listview);
        assertTrue(Screens.awaitText(list, "小肥羊(南山店)"));
        assertTrue(Screens.shows(list, "福田区/火锅"));

        BusinessListActivity.start(page, "1-999");
        BusinessListActivity none = Robolectric.buildActivity(BusinessListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // There is no text to wait on, so this polls visibility: up to 200 rounds of 25 ms, about
        // 5 seconds, idling the main looper each round so that queued work runs.
        for (int i = 0; i < 200 && !none.findViewById(R.id.empty_txt).isShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(none.findViewById(R.id.empty_txt).isShown());
    }
}
