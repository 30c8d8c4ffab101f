/*
 * Starts the binding page the way its static starter does, from a bare host activity, then builds
 * the page from the intent the host recorded. The WebView's client is then given a result URL
 * directly, as if the page had navigated there, with no network involved.
 */
package com.pingan.wanlitong.business.yiqianbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.pingan.wanlitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wallet binding page (its start methods have no caller in this version): it loads the binding page, and
 * the page's failure result shows the decoded message.
 */
@RunWith(RobolectricTestRunner.class)
public class YiqianbaoWebViewActivityTest {

    @Test
    public void bindingPageLoadsAndItsFailureShowsTheMessage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YiqianbaoWebViewActivity.startActivityForBind(host, "http://mobile.payment.example/onewallet/bind.htm");
        YiqianbaoWebViewActivity page = Robolectric.buildActivity(YiqianbaoWebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The URL given to the starter must reach the WebView unchanged.
        assertEquals("http://mobile.payment.example/onewallet/bind.htm", shadowOf(web).getLastLoadedUrl());

        // Returning true means the client takes over the ewap scheme. The errorMsg parameter is
        // percent-encoded, so the text checked below appears only if the page decodes it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "ewap://onewallet/account/binding_fail?errorMsg=%E5%8D%A1%E5%8F%B7%E6%9C%89%E8%AF%AF"));
        assertTrue(standin.Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "卡号有误"));
    }
}
