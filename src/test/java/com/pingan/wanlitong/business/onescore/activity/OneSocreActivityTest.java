/*
 * Checks how the one-point exchange page builds the address its WebView loads and how it handles
 * the page's login link. With a member logged in, the loaded URL is the YIJIFEN address with
 * member, login and signature parameters and a fixed tail; logged out, it is the bare address. The
 * login test drives the WebViewClient by hand to see which activity starts and which path the page
 * keeps.
 */
package com.pingan.wanlitong.business.onescore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The one-point exchange page: the "yjfAct" keyword opens it signed for the member (unsigned without a login); the
 * page's login link opens the app's login and is kept to return to.
 */
@RunWith(RobolectricTestRunner.class)
public class OneSocreActivityTest {

    @Test
    public void keywordOpensThePageSignedForTheMemberAndItsLoginLinkOpensLogin() {
        Activity host = PayFlow.logIn();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "yjfAct");
        assertEquals(OneSocreActivity.class.getName(), intent.getComponent().getClassName());

        OneSocreActivity page = Robolectric.buildActivity(OneSocreActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        // getLastLoadedUrl gives the URL handed to the WebView; nothing is fetched.
        String url = shadowOf(web).getLastLoadedUrl();
        // The '?' right after the base address shows that the parameters were appended to it.
        assertTrue(url, url.startsWith(ServerUrl.YIJIFEN.getUrl() + "?"));
        assertTrue(url, url.contains("memberId=M100") && url.contains("loginId=13800000000") && url.contains("sign="));
        // endsWith makes the order matter: this fixed tail comes after memberId, loginId and sign.
        assertTrue(url, url.endsWith("&WT.mc_id=00110B0701042101&t=123"));

        // Calling shouldOverrideUrlLoading directly replays the page following its login link; the
        // gURL value is a path on the same host.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ServerUrl.getHost() + "/exchangeAct/login.do?gURL=/exchangeAct/app/my.jsp");
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // returnPath holds the value that followed gURL= in the link.
        assertEquals("/exchangeAct/app/my.jsp", page.returnPath);
    }

    @Test
    public void withoutLoginThePageLoadsUnsigned() {
        // Clears the login flag on the UserInfoCommon instance before the host and page are built,
        // so the page sees no member.
        UserInfoCommon.getInstance().setIsLogin(false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OneSocreActivity page = Robolectric.buildActivity(OneSocreActivity.class,
                RequestParamsBuilder.buildKeywordIntent(host, "yjfAct")).setup().get();
        // Without a member the URL is exactly the base address, with no query.
        assertEquals(ServerUrl.YIJIFEN.getUrl(), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
