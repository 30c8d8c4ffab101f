/*
 * Each test builds a ShareData, calls startShare on a plain host with request code 21, and
 * launches TransparentShareActivity from the intent that the host started for result. What was
 * actually sent is read from the controller of ShareManager.INSTANCE through reflection, right
 * after each test's own share. The QQ test launches a second window from the same intent to check
 * which activity the controller keeps.
 */
package com.pingan.wanlitong.module.umshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.p;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A share through the transparent window: on a device without WeChat it ends with the failure result; its image and its Sina link are the ones given; a later QQ share goes from its own window. */
@RunWith(RobolectricTestRunner.class)
public class TransparentShareActivityTest {

    @Test
    public void aWeChatShareWithoutTheAppEndsFailed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareData data = new ShareData();
        data.setTitle("万里通");
        data.setContent("积分当钱花");
        data.setTargetUrl("http://www.example.com/share");
        data.setImageUrl("http://www.example.com/share.png");
        // Both an image URL and image bytes are set, so the test can see which one is used.
        data.setImageData(new byte[] {1});
        TransparentShareActivity.startShare(host, 21, SHARE_MEDIA.WEIXIN, data);
        Intent start = shadowOf(host).getNextStartedActivityForResult().intent;
        TransparentShareActivity share = Robolectric.buildActivity(TransparentShareActivity.class, start).setup().get();
        // Idling lets the share attempt fail and the window finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(share.isFinishing());
        // 201 is the result code the window returns on a failed share.
        assertEquals(201, shadowOf(share).getResultCode());
        // Given both, the image goes by its URL.
        UMediaObject sent = ReflectionHelpers.getField(ShareManager.INSTANCE.getController(), "shareMedia");
        assertEquals("http://www.example.com/share.png", sent.shareImage.url);
    }

    @Test
    public void aSinaShareKeepsItsLinkAsGiven() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareData data = new ShareData();
        data.setContent("积分当钱花");
        data.setTargetUrl("http://www.example.com/share");
        TransparentShareActivity.startShare(host, 21, SHARE_MEDIA.SINA, data);
        // No idle is needed here, because the target URL is already in the controller right after
        // setup.
        Robolectric.buildActivity(TransparentShareActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup();
        UMediaObject sent = ReflectionHelpers.getField(ShareManager.INSTANCE.getController(), "shareMedia");
        assertEquals("http://www.example.com/share", sent.targetUrl);
    }

    @Test
    public void aLaterQqShareGoesFromItsOwnWindow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareData data = new ShareData();
        data.setContent("积分当钱花");
        data.setTargetUrl("http://www.example.com/share");
        TransparentShareActivity.startShare(host, 21, SHARE_MEDIA.QQ, data);
        Intent start = shadowOf(host).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(TransparentShareActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Built from the same start intent as the first window, after that window's posted work
        // has run.
        TransparentShareActivity later = Robolectric.buildActivity(TransparentShareActivity.class, start).setup().get();
        // The object the controller holds under 5653 must point at the newer window rather than
        // the first.
        p qq = (p) ShareManager.INSTANCE.getController().a().a(5653);
        assertSame(later, qq.activity);
    }
}
