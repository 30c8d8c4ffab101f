/*
 * Checks the air-ticket page opened by the "airtickets" keyword. The test resolves the keyword to
 * an intent, builds the page from it, and polls the web view until a URL is loaded, then checks
 * the URL's base and its channel, member and city parameters. It then feeds the web view client
 * the page's login URL, answers the login activity with RESULT_OK, and checks the JavaScript
 * callback loaded into the page.
 */
package com.pingan.wanlitong.business.chailv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/**
 * Air tickets: "airtickets" opens the travel partner's search page with the member and the located city; when the
 * page asks for the member's login, the login's answer goes back into the page.
 */
@RunWith(RobolectricTestRunner.class)
public class AirTicketSearchActivityTest {

    @Test
    public void keywordOpensTheSearchPageForTheMemberAndAnswersItsLoginCall() throws Exception {
        standin.Members.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // buildKeywordIntent turns the keyword into an intent whose component is checked first,
        // before any page is built.
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "airtickets");
        assertEquals(AirTicketSearchActivity.class.getName(), intent.getComponent().getClassName());

        AirTicketSearchActivity page = Robolectric.buildActivity(AirTicketSearchActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        // Polls at most 100 rounds of 25 ms, about 2.5 seconds, idling the main looper until the
        // web view has loaded something.
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is passed as the message, so a failure shows the whole loaded address.
        assertTrue(url, url.startsWith(ServerUrl.AIR_TICKET_SEARCH.getUrl() + "?"));
        assertTrue(url, url.contains("channel=wanlitong_app"));
        assertTrue(url, url.contains("memberid=M1"));
        // Only the presence of the city parameter is checked, since its value depends on the
        // located city.
        assertTrue(url, url.contains("city="));

        // A true return means the client took over this URL itself rather than letting the web
        // view load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ewap://airtickets/search/login_wanlitong"));
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, new Intent());
        // The callback echoes the requested URL, a status of 0, and the logged-in member's id and
        // login id, wrapped in javascript: so the page runs it.
        assertEquals("javascript:(appResultForCallback(\"ewap://airtickets/search/login_wanlitong\",0,\"memberid=M1,loginid=13800000000\"))",
                shadowOf(web).getLastLoadedUrl());
    }
}
