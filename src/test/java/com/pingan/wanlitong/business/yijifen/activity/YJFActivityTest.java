/*
 * Drives the offer-wall entry from start to finish. A logged-in host resolves the "jifenqiang" key
 * to an intent, and that intent launches YJFActivity. The test then reads the SDK instance that
 * getInstance returns, the latest dialog and the latest toast. The second launch reuses the same
 * intent and depends on the choice made during the first launch, so the two halves must run in
 * this order.
 */
package com.pingan.wanlitong.business.yijifen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.tools.WLTTools;

import org.adver.score.sdk.YjfSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The offer wall: "jifenqiang" hands the wall the member's cooperation info and shows its notice once; "don't
 * show again" opens the wall (unavailable here) and is remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class YJFActivityTest {

    @Test
    public void noticeOnceThenTheWall() {
        Activity host = PayFlow.logIn();
        Intent intent = WLTTools.getResultIntent(host, "jifenqiang");
        assertEquals(YJFActivity.class.getName(), intent.getComponent().getClassName());

        YJFActivity page = Robolectric.buildActivity(YJFActivity.class, intent).setup().get();
        // Setup must already have handed the SDK its cooperation info, and this checks only the
        // info's suffix.
        assertTrue(YjfSDK.getInstance(page, null).coopInfo.endsWith("_13800000000"));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        standin.Screens.find(notice.getWindow().getDecorView(), "不再显示").performClick();
        // Idling the main looper runs the work posted by the click, so the toast and the finish
        // are visible to the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("积分墙暂不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        // Clearing the recorded dialog means a null result below shows that the second launch
        // showed no dialog, not that an old one was overlooked.
        ShadowDialog.reset();
        YJFActivity again = Robolectric.buildActivity(YJFActivity.class, intent).setup().get();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
    }
}
