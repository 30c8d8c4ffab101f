/*
 * Checks that the web chrome client of CreditCardVerificationActivity handles a page alert by
 * returning true and answering the JsResult, which lets the page's script continue.
 */
package com.pingan.wanlitong.business.home.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsResult;
import android.webkit.WebView;

import com.pingan.wanlitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The card's verification page: an alert of the page is answered, so the page's script goes on. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardVerificationActivityTest {

    @Test
    public void thePagesAlertIsAnswered() throws Exception {
        standin.Server.start();
        CreditCardVerificationActivity page = Robolectric.buildActivity(CreditCardVerificationActivity.class).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        boolean[] answered = new boolean[1];
        // The receiver runs when the client confirms or cancels the result; the one-element array
        // lets the lambda set the flag.
        JsResult alert = new JsResult(result -> answered[0] = true);
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "http://bank.example/verify", "请输入卡号", alert));
        assertTrue(answered[0]);
    }
}
