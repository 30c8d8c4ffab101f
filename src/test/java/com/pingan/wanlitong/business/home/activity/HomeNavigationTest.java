/*
 * Drives HomeActivity, with the server started and a member logged in, through its four pager
 * tabs, the title bar, each tab's entries and the side drawer. Each entry must be visible with a
 * non-zero size, and tapping it must start the expected activity. openHome builds the home, lets
 * the main looper run, and drains the intents the start itself launched, so each test begins with
 * an empty queue. page() finds the pager child that holds an id, opens() taps an entry, and
 * assertStarted waits for the next started intent and compares its simple class name.
 */
package com.pingan.wanlitong.business.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pingan.wanlitong.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Members;
import standin.Screens;
import standin.Server;

/**
 * The home's navigation at 360x640dp, logged in: each entry of the four tabs and of the drawer shows with a size and
 * opens its screen when tapped; the 花积分 tab lists the page the server sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeNavigationTest {

    /**
     * Built fresh before each test; every helper reads started intents from this activity.
     */
    private HomeActivity home;

    @Before
    public void openHome() throws Exception {
        Server.start();
        Members.logIn();
        // The first start, whatever test opened the home before in this JVM (HomePrefs is a singleton).
        com.pingan.wanlitong.business.home.cache.HomePrefs.getInstance().setGuideFlagV500(true);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A real-time pause comes before idling so that replies handled off the main looper can
        // arrive; the two-second idle then runs what they posted and any messages delayed up to
        // that time.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity removes each intent as it returns it, so this empty loop drains
        // the queue; without it, the first assertStarted could see a screen the start opened
        // instead of the one tapped.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the start itself opened
        }
    }

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        // The pager is looked up by the id "VP".hashCode(), so the home must give its pager
        // exactly that id.
        ViewPager pager = home.findViewById("VP".hashCode());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tpi_indicator)).getChildAt(0);
        // Tabs are tapped from the last to the first, so each page is selected once and the first
        // tab ends up selected for the checks that follow.
        for (int tab = 3; tab >= 0; tab--) {
            tabs.getChildAt(tab).performClick();
            assertEquals(tab, pager.getCurrentItem());
        }

        // The new-version card is taken from the application's latest popup window, which the
        // first start is expected to have shown.
        android.widget.PopupWindow newVersion = shadowOf(home.getApplication()).getLatestPopupWindow();
        opens(newVersion.getContentView().findViewById(R.id.iv_image), "WebViewActivity"); // the first start's new-version card
        opens(home.findViewById(R.id.llyt_search), "CommonSearchActivity");
        opens(home.findViewById(R.id.iv_title_scan), "QRScanActivity");
        // Ids repeat across pages, so the main page is chosen as the pager child that holds
        // hmhv_main.
        View main = page(pager, R.id.hmhv_main);
        String[] fastEntries = {"ScoreMallActivity", "FillCallsActivity", "OilFilledSwitchMallActivity", "DianPingHomeActivity",
            "TaoBaoNewActivity"};
        int[] slots = {R.id.llyt_position1, R.id.llyt_position2, R.id.llyt_position3, R.id.llyt_position4, R.id.llyt_position5};
        // slots and fastEntries pair up by index, so both arrays must keep the same length and
        // order.
        for (int i = 0; i < slots.length; i++) {
            opens(main.findViewById(slots[i]), fastEntries[i]);
        }
        AdapterView<?> focus = main.findViewById(R.id.viewflow);
        String[] focusScreens = {"ScoreMallActivity", "FillCallsActivity", "TaoBaoSearchNewActivity"};
        for (int i = 0; i < focusScreens.length; i++) {
            // Each banner item is made from the adapter for position i and its image is tapped, so
            // items that are not on screen are reached too; this path skips the visibility check
            // in opens().
            focus.getAdapter().getView(i, null, focus).findViewById(R.id.image).performClick();
            assertStarted(focusScreens[i]);
        }
        opens(main.findViewById(R.id.riv_image_left), "FillCallsActivity");
        opens(main.findViewById(R.id.riv_image_right), "OilFilledSwitchMallActivity");
        AdapterView<?> ads = main.findViewById(R.id.hmhv_main);
        String[] adScreens = {"ScoreMallActivity", "SuperRebateMerchantsActivity", "StoreFrontConsumeActivity"};
        for (int i = 0; i < adScreens.length; i++) {
            // Header views take the first positions, so with two headers ad 0 sits at position 2;
            // the same value is passed as the row id.
            int position = ((android.widget.ListView) ads).getHeaderViewsCount() + i;
            ads.performItemClick(null, position, position);
            assertStarted(adScreens[i]);
        }
        opens(main.findViewById(R.id.iv_score_shaft), "ScoreShaftActivity");
        opens(main.findViewById(R.id.iv_setting), "CardSettingActivity");
        opens(main.findViewById(R.id.rlyt_shake), "ShakeNewActivity");
        opens(main.findViewById(R.id.rlyt_wlt_score), "WLTPointsActivity");
        opens(main.findViewById(R.id.rlyt_score_account_num), "PointsWalletActivity");
        // The bill button is tapped directly, so it gets no visibility or size check.
        main.findViewById(R.id.btn_bill).performClick();
        assertStarted("OrderCenterHomeActivity");

        View find = page(pager, R.id.sclv_find);
        opens(find.findViewById(R.id.iv_min_radar), "RadarActivity");
        AdapterView<?> ways = find.findViewById(R.id.scoreway_listview);
        // Rows are tapped by plain position, so this list is taken to have no headers;
        // WebViewActivity is expected at rows 2 and 4.
        String[] wayScreens = {"BuyAhMainActivity", "EntertainmentChannelActivity", "WebViewActivity", "AirTicketSearchActivity",
            "WebViewActivity"};
        for (int i = 0; i < wayScreens.length; i++) {
            ways.performItemClick(null, i, i);
            assertStarted(wayScreens[i]);
        }

        View spend = page(pager, R.id.gv_spend);
        AdapterView<?> grid = spend.findViewById(R.id.gv_spend);
        // These eleven screens match the grid count checked in
        // theSpendTabListsThePageTheServerSent; BaseWebGameActivity is expected at positions 3, 4
        // and 9.
        String[] spendScreens = {"LabaNewActivity", "ScoreLotteryActivity", "LotteryActivity", "BaseWebGameActivity",
            "BaseWebGameActivity", "OneSocreActivity", "GameHallActivity", "PointsCouponsRechargeActivity", "ExMerchantActivity",
            "BaseWebGameActivity", "AirPlaneActivity"};
        for (int i = 0; i < spendScreens.length; i++) {
            grid.performItemClick(null, i, i);
            assertStarted(spendScreens[i]);
        }
        // This entry opens GewaraWebViewActivity only because a member is logged in; when logged
        // out, that page finishes at once, as GewaraWebViewActivityTest shows.
        opens(spend.findViewById(R.id.riv_bottom_1), "GewaraWebViewActivity");
        opens(spend.findViewById(R.id.riv_bottom_2), "KuanterActivity");

        View me = page(pager, R.id.llyt_setting);
        // The me page repeats ids of the main page, such as rlyt_score_account_num and
        // rlyt_wlt_score, so each is looked up within me and not in the activity.
        opens(me.findViewById(R.id.llyt_assets), "PointsWalletActivity");
        opens(me.findViewById(R.id.rlyt_score_account_num), "PointsWalletActivity");
        opens(me.findViewById(R.id.rlyt_wlt_score), "WLTPointsActivity");
        opens(me.findViewById(R.id.llyt_bill), "OrderCenterHomeActivity");
        opens(me.findViewById(R.id.llyt_coupon), "ElectronicCouponListActivity");
        opens(me.findViewById(R.id.llyt_draw_record), "RaffleRecordsActivity");
        opens(me.findViewById(R.id.llyt_task), "TaskActivity");
        opens(me.findViewById(R.id.llyt_shake), "ShakeNewActivity");
        opens(me.findViewById(R.id.llyt_scan), "QRScanActivity");
        opens(me.findViewById(R.id.llyt_service), "MessageCenterActivity");
        opens(me.findViewById(R.id.llyt_setting), "SettingActivity");

        home.findViewById(R.id.iv_title_menu).performClick();
        DrawerLayout drawerLayout = home.findViewById(R.id.drawer_layout);
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(360, 640,
                android.graphics.Bitmap.Config.ARGB_8888));
        // Up to 40 rounds of a 20 ms idle and a draw onto a 360x640 bitmap, about 800 ms in all;
        // the loop stops as soon as the drawer reports open.
        for (int i = 0; i < 40 && !drawerLayout.isDrawerOpen(Gravity.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            home.getWindow().getDecorView().draw(canvas); // the drawer slides in as it is drawn
        }
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
        View drawer = home.findViewById(R.id.left_drawer);
        opens(drawer.findViewById(R.id.llyt_logined), "PersonInfoActivity");
        opens(drawer.findViewById(R.id.btn_security_center), "SecurityCenterHomeActivity");
        opens(drawer.findViewById(R.id.btn_customer_service), "FeedBackAndHelpActivity");
        opens(drawer.findViewById(R.id.btn_about), "AboutActivity");
    }

    @Test
    public void theSpendTabListsThePageTheServerSent() {
        // page() searches all of the pager's created children, not only the current one, so no tab
        // is tapped first.
        View spend = page((ViewGroup) home.findViewById("VP".hashCode()), R.id.gv_spend);
        AdapterView<?> grid = spend.findViewById(R.id.gv_spend);
        // The grid must hold the eleven items the server's page lists, the same count that
        // everyEntryOpensItsScreen walks through.
        assertEquals(11, grid.getAdapter().getCount());
        // A first child with a height above zero shows that the grid was laid out, not just
        // filled.
        assertTrue(grid.getChildCount() > 0 && grid.getChildAt(0).getHeight() > 0);
        assertTrue(spend.findViewById(R.id.riv_bottom_1).isShown() && spend.findViewById(R.id.riv_bottom_2).isShown());
    }

    /** The 积分卡 entry: the server lists a card for each partner whose points the member bound, and the entry opens them. */
    @Test
    public void thePointsCardEntryFollowsTheMembersBoundPartners() throws Exception {
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tpi_indicator)).getChildAt(0)).getChildAt(3).performClick();
        View me = page(home.findViewById("VP".hashCode()), R.id.llyt_points_card);
        // The finally block unbinds the partners whatever fails, so later tests start with none
        // bound.
        try {
            Members.bindPartners(false);
            me.findViewById(R.id.llyt_points_card).performClick();
            String none = "您还没绑定任何积分卡，详情请咨询示例商城客服";
            // await blocks until the toast matches, and the assertion after it reports the actual
            // toast text if the wait ran out.
            Screens.await(() -> none.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(none, ShadowToast.getTextOfLatestToast());
            Members.bindPartners(true);
            // Once partners are bound, the same entry opens a web page instead of showing the
            // toast.
            opens(me.findViewById(R.id.llyt_points_card), "WebViewActivity");
        } finally {
            Members.bindPartners(false);
        }
    }

    /** A member that logs in after the first, who bound the partner's points, logged out from the drawer: its 积分卡 lists none. */
    @Test
    public void anotherMembersPointsCardsAreItsOwn() throws Exception {
        View me = page(home.findViewById("VP".hashCode()), R.id.llyt_points_card);
        try {
            Members.bindPartners(true);
            Members.logOutFromTheDrawer();
            // logsIn reports whether this phone and password were accepted, and the test stops
            // here if they were not.
            assertTrue(Members.logsIn("13900000033", "abc12345"));
            me.findViewById(R.id.llyt_points_card).performClick();
            String none = "您还没绑定任何积分卡，详情请咨询示例商城客服";
            // The no-cards toast shows that the partners bound before the logout stayed with the
            // first member and are not listed for the second.
            assertTrue(Screens.await(() -> none.equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            Members.bindPartners(false);
            // Logging the default member back in gives later tests the same login that openHome
            // made.
            Members.logIn();
        }
    }

    /** The pager's page that holds the view of the id (the pages repeat some ids). */
    private View page(ViewGroup pager, int id) {
        // Returns the first child whose subtree holds the id, so the earlier child wins if two
        // pages hold it; throws AssertionError when none does.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id) != null) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page holds " + id);
    }

    private void opens(View entry, String screen) throws Exception {
        // isShown checks visibility only and is true for a zero-size view, so width and height are
        // checked as well.
        assertTrue(screen + ": the entry shows with a size", entry.isShown() && entry.getWidth() > 0 && entry.getHeight() > 0);
        entry.performClick();
        assertStarted(screen);
    }

    private void assertStarted(String screen) throws Exception {
        // A null intent means nothing was started from the home, and the failure message names the
        // screen that was expected.
        Intent started = Screens.awaitStarted(home);
        assertNotNull(screen + " did not open", started);
        String name = started.getComponent().getClassName();
        // Only the simple name after the last dot is compared, so the screen's package does not
        // matter.
        assertEquals(screen, name.substring(name.lastIndexOf('.') + 1));
    }
}
