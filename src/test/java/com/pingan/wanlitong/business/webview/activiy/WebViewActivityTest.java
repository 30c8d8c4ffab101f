package com.pingan.wanlitong.business.webview.activiy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.feedback.activity.FeedBackAndHelpActivity;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.ticketrecharge.activity.QRScanActivity;
import com.pingan.wanlitong.business.message.Member;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.tools.WLTTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The web page job: a keyword opens its page in the app's web view, and the page's wlt://gotonative link opens a native screen. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void keywordLoadsThePageWhoseNativeLinkOpensAScreen() throws Exception {
        // Member.keyword builds the keyword's intent without needing a host activity.
        Intent intent = Member.keyword("wltweixin");
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        // On setup the page loads the URL of CommonUrl.WLT_WEIXIN.
        assertEquals(CommonUrl.WLT_WEIXIN.getUrl(), shadowOf(webView).getLastLoadedUrl());

        // true means the web view does not load the link itself. Instead the activity starts the
        // screen named by the link parameter.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "wlt://gotonative?link=feedback"));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(FeedBackAndHelpActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void pagesLoginAndScanRequestsGoThroughTheirScreensAndAnswerThePage() throws Exception {
        UserInfoCommon.getInstance().setIsLogin(false);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, Member.keyword("wltweixin")).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "wlt://login"));
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        standin.Members.logIn();
        // Logging in comes before the result is delivered, so the callback reads the now logged-in
        // member.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, null);
        String call = shadowOf(webView).getLastLoadedUrl();
        // The answer is a javascript: URL loaded into the web view, carrying the member's account
        // and the "T1" value.
        assertTrue(call, call.startsWith("javascript:onLoginSuccess("));
        assertTrue(call, call.contains("13800000000") && call.contains("T1"));

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "native://device?params=" + Uri.encode("{\"action\":\"saoyisao\",\"callback\":\"page.onScan\"}")));
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(QRScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The result comes back in the "scan_result" extra. Its single quote is escaped as \' so
        // that it does not end the callback's quoted string early.
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("scan_result", "券'A1"));
        assertEquals("page.onScan('券\\'A1');", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void onlyThePageTheScreenOpenedOrAPageOnTheAppsHostsIsGivenTheMember() throws Exception {
        standin.Members.logIn();
        // Opened with a partner URL in the "url" extra. Because this is the page the screen
        // opened, it still gets the member.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "http://partner.example/banner")).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        // pushEntryToHistory makes the partner page the web view's current URL, as a real load
        // would.
        shadowOf(webView).pushEntryToHistory("http://partner.example/banner");
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "wlt://login"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:onLoginSuccess("));

        webView.loadUrl("http://www.example.com/page");
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "wlt://login"));
        assertEquals("http://www.example.com/page", shadowOf(webView).getLastLoadedUrl());
        // Calling WLTTools.shouldOverrideUrlLoading directly with the same link gives the same
        // outcome: handled, but nothing is handed to the page.
        assertTrue(WLTTools.shouldOverrideUrlLoading(page, webView, "wlt://login", "", 336));
        assertEquals("http://www.example.com/page", shadowOf(webView).getLastLoadedUrl());
    }
}
