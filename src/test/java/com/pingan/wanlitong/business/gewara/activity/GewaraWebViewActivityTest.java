/*
 * Checks that the movietickets keyword intent leads to GewaraWebViewActivity, and that the page
 * loads the partner URL with an RSA-encrypted, URL-encoded info parameter and a SHA-1 sign. The
 * signed-in test decrypts info with a private key read from a PEM file and recomputes the sign
 * from the decrypted text, so the two query values are checked against each other. The logged-out
 * test expects the page to finish during setup and show a toast.
 */
package com.pingan.wanlitong.business.gewara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Screens;

/**
 * Movie tickets: "movietickets" opens the movie partner's page signed in for the member (info encrypted with the
 * partner's public key, sign over the same text); without a login the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class GewaraWebViewActivityTest {

    @Test
    public void keywordOpensThePartnersPageSignedInForTheMember() throws Exception {
        // The expected plain text carries id M1 and token T1, so this login must happen before the
        // page is set up.
        standin.Members.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "movietickets");
        assertEquals(GewaraWebViewActivity.class.getName(), intent.getComponent().getClassName());

        GewaraWebViewActivity page = Robolectric.buildActivity(GewaraWebViewActivity.class, intent).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(CommonUrl.GEWALA_H5.getUrl() + "?info="));
        // info runs from just after the five characters of "info=" up to "&sign="; it is
        // URL-decoded so that any percent-encoded Base64 characters are restored before
        // decryption.
        String info = URLDecoder.decode(url.substring(url.indexOf("info=") + 5, url.indexOf("&sign=")), "UTF-8");
        // sign is everything after the six characters of "&sign=", so it must be the last query
        // parameter.
        String sign = url.substring(url.indexOf("&sign=") + 6);

        String plain = decrypt(info);
        // st may be any run of digits, but the other three fields must match exactly and in this
        // order.
        assertTrue(plain, plain.matches("id=M1&token=T1&st=\\d+&channel=wlt_android"));
        // The sign is the lowercase hex SHA-1 of the decrypted text followed by "&" and a fixed
        // key, so it is checked against the plain text, not the encrypted info.
        assertEquals(sha1(plain + "&SIGN_KEY_PLACEHOLDER"), sign);
    }

    @Test
    public void withoutLoginThePageCloses() {
        // Forces the logged-out state on the shared singleton, so this test does not depend on
        // what the other test left behind.
        UserInfoCommon.getInstance().setIsLogin(false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "movietickets");

        GewaraWebViewActivity page = Robolectric.buildActivity(GewaraWebViewActivity.class, intent).setup().get();
        // setup() has already run the page's creation, so the page must be finishing by the time
        // setup returns.
        assertTrue(page.isFinishing());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    /** Decrypts with the private half of the partner stand-in's certificate (src/main/assets/gewara_public_key.cer). */
    private static String decrypt(String base64) throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get("stubs/server/data/gewara-rsa-private.pem")), StandardCharsets.US_ASCII);
        // The regex strips the BEGIN and END armour lines, and the MIME decoder then skips the
        // line breaks left in the body.
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        // The padding must match the padding used to encrypt info; a mismatch makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static String sha1(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 reads the 20 digest bytes as unsigned, and %040x pads to 40 hex digits, so a
        // digest starting with a zero byte keeps its leading "00" instead of coming out shorter.
        return String.format("%040x", new BigInteger(1, digest));
    }
}
