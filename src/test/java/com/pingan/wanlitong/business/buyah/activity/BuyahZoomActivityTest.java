/*
 * Checks the full-size image screen. startActivityForDetailImage is called from a plain activity
 * with a drawable URI, the recorded intent is checked to name BuyahZoomActivity, and the zoom
 * screen is built from it. A down and up at the same point is then sent, and the screen must be
 * finishing.
 */
package com.pingan.wanlitong.business.buyah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pingan.wanlitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A member's avatar, opened large from the personal page; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuyahZoomActivityTest {

    @Test
    public void theAvatarOpensLargeAndATapClosesIt() {
        // ImageLoader is a process-wide singleton; the check means only the first test to reach
        // here configures it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        BuyahZoomActivity.startActivityForDetailImage(page, "drawable://" + R.drawable.buyah_avatar_large);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(BuyahZoomActivity.class.getName(), started.getComponent().getClassName());

        BuyahZoomActivity zoom = Robolectric.buildActivity(BuyahZoomActivity.class, started).setup().get();
        long now = SystemClock.uptimeMillis();
        // Down and up at the same spot (50, 50), 50 ms apart, make a tap with no movement.
        zoom.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        zoom.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        // isFinishing is true once the activity has called finish, so the tap alone must close the
        // screen.
        assertTrue(zoom.isFinishing());
    }
}
