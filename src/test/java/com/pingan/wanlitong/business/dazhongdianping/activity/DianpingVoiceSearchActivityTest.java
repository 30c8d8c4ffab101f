/*
 * Starts the voice search page under Robolectric, which provides no speech recognition engine, and
 * reads the latest toast.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Group-buying voice search: with no speech engine on the device, the recognizer's message shows. */
@RunWith(RobolectricTestRunner.class)
public class DianpingVoiceSearchActivityTest {

    @Test
    public void withoutASpeechEngineTheRecognizersMessageShows() {
        Robolectric.buildActivity(DianpingVoiceSearchActivity.class).setup();
        // Idling the main looper runs work queued while the page started, so a toast queued there
        // is shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("语音服务不可用", ShadowToast.getTextOfLatestToast());
    }
}
