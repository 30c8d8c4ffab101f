/*
 * Checks where the exchange-merchant keyword leads. For a logged-in member it leads to
 * ExMerchantActivity loading the page named after the prefix; for a visitor it leads straight to
 * LoginActivity. The login check happens in buildKeywordIntent, before any activity is built.
 */
package com.pingan.wanlitong.business.exmerchant.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An exchange merchant's link ("exmerchant:<page>"): the member sees the merchant's own page; a visitor logs in first. */
@RunWith(RobolectricTestRunner.class)
public class ExMerchantActivityTest {

    /**
     * The keyword prefix, a colon, then the merchant page's address; both tests use the same link.
     */
    private static final String LINK = "exmerchant:http://appcms-stg.example/standin/exmerchant/shop.html";

    @Test
    public void theMembersLinkOpensTheMerchantsPage() {
        standin.Members.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, LINK);
        assertEquals(ExMerchantActivity.class.getName(), intent.getComponent().getClassName());

        ExMerchantActivity page = Robolectric.buildActivity(ExMerchantActivity.class, intent).setup().get();
        // The WebView loads the address with the keyword prefix stripped.
        assertEquals("http://appcms-stg.example/standin/exmerchant/shop.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aVisitorIsAskedToLogInFirst() {
        // Login is cleared explicitly, since the other test logs a member in.
        UserInfoCommon.getInstance().setIsLogin(false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, LINK);
        // The visitor's Intent is checked without building the page.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }
}
