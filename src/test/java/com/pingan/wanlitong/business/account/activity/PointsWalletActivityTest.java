package com.pingan.wanlitong.business.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pingan.wanlitong.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Members;
import standin.Screens;
import standin.Server;

/** Add points account: the wallet lists the bound accounts, the add entry lists the partners not bound yet and offers the binding. */
@RunWith(RobolectricTestRunner.class)
public class PointsWalletActivityTest {

    private static final String WALLET = "/mobileapi/m2/member/queryExWalletPoints.do";
    /**
     * What Server.route returned when start() installed this class's reply; putBack() and the
     * first test hand it back to Server.route.
     */
    private Server.Route walletRoute;

    @Before
    public void start() throws Exception {
        // The member's wallet with one partner account not bound yet.
        walletRoute = Server.route(WALLET, request -> Server.Reply.wlt("{\"allAmt\":\"10.00\",\"exPointsList\":["
                + "{\"points\":\"1000\",\"amt\":\"10.00\",\"loginName\":\"13800000000\",\"isWltPoints\":true,\"partnerName\":\"积分\","
                + "\"pointsRate\":\"100\",\"bindingFlag\":\"Y\"},"
                + "{\"points\":\"0\",\"amt\":\"0.00\",\"isWltPoints\":false,\"partnerName\":\"航空里程\",\"partnerNo\":\"P9\","
                + "\"pointsRate\":\"100\",\"bindingFlag\":\"N\"}]}"));
        Server.start();
        Members.logIn();
    }

    @After
    public void putBack() {
        // Runs after every test, so the next start() replaces the route that was there before this
        // class's reply.
        Server.route(WALLET, walletRoute);
    }

    /**
     * A member that logs in after the stand-in's member, which bound the partner's points and spent some, logged out from the
     * drawer: its wallet holds its own 1000 points and no partner's.
     */
    @Test
    public void anotherMemberSeesNotTheFirstMembersPartnerNorBalance() throws Exception {
        // Puts the earlier route back, so this test meets the server's own wallet reply, not the
        // two-entry one from start().
        Server.route(WALLET, walletRoute);
        // The value returned is kept and handed back to Members.points in finally, so later tests
        // see the count as it was.
        long had = Members.points(400);
        Members.bindPartners(true);
        try {
            PointsWalletActivity wallet = Robolectric.buildActivity(PointsWalletActivity.class).setup().get();
            assertTrue(Screens.awaitText(wallet.findViewById(R.id.tv_total_amt), "10.80"));
            Members.logOutFromTheDrawer();
            assertTrue(Members.logsIn("13900000032", "abc12345"));
            PointsWalletActivity own = Robolectric.buildActivity(PointsWalletActivity.class).setup().get();
            assertTrue(Screens.awaitText(own.findViewById(R.id.tv_total_amt), "2.00"));
        } finally {
            Members.points(had);
            Members.bindPartners(false);
            // Logs the default member back in, as start() does, for the tests that follow.
            Members.logIn();
        }
    }

    /** Partner entries whose reply leaves out their flags (isWltPoints, isDisplayLoginName) are partners' accounts. */
    @Test
    public void entriesWithoutTheirFlagsAreListedAsPartnersAccounts() throws Exception {
        // Neither entry carries isWltPoints or isDisplayLoginName: the bound P9 must be listed
        // under its partner name, and the unbound P8 must not be.
        Server.route(WALLET, request -> Server.Reply.wlt("{\"allAmt\":\"15.00\",\"exPointsList\":["
                + "{\"points\":\"500\",\"amt\":\"5.00\",\"partnerName\":\"航空里程\",\"partnerNo\":\"P9\",\"bindingFlag\":\"Y\"},"
                + "{\"points\":\"0\",\"amt\":\"0.00\",\"partnerName\":\"酒店积分\",\"partnerNo\":\"P8\",\"bindingFlag\":\"N\"}]}"));
        PointsWalletActivity wallet = Robolectric.buildActivity(PointsWalletActivity.class).setup().get();
        assertTrue(Screens.awaitText(wallet.findViewById(R.id.lv_account_list), "航空里程"));
        assertFalse(Screens.shows(wallet.findViewById(R.id.lv_account_list), "酒店积分"));
    }

    @Test
    public void theAddEntryListsTheUnboundPartnerAndOffersItsBinding() throws Exception {
        PointsWalletActivity wallet = Robolectric.buildActivity(PointsWalletActivity.class).setup().get();
        // 10.00 is the allAmt of the reply installed in start().
        assertTrue(Screens.awaitText(wallet.findViewById(R.id.tv_total_amt), "10.00"));
        wallet.findViewById(R.id.ll_add_account).performClick();
        Intent add = shadowOf(wallet).getNextStartedActivity();
        AddPointAccountActivity accounts = Robolectric.buildActivity(AddPointAccountActivity.class, add).setup().get();
        ListView list = Screens.listShowing(accounts.getWindow().getDecorView(), "航空里程");
        assertNotNull("the unbound partner is not listed", list);
        // Of the reply's two entries, only the unbound P9 is on the add list; the bound 积分 account
        // is left out.
        assertEquals(1, list.getAdapter().getCount());
        // Taps the first row as the list's own item click, at position 0 with id 0; the app's
        // latest popup must then be showing.
        list.performItemClick(list.getChildAt(0), 0, 0);
        PopupWindow bind = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bind != null && bind.isShowing());
    }
}
