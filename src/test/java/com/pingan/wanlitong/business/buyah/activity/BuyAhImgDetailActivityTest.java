/*
 * Opens BuyAhImgDetailActivity through its static start method from a plain Activity, with three
 * copies of one drawable URI and index 1, then builds the intent that was started. It checks the
 * pager position and the "2/3" indicator, waits for Universal Image Loader to set the photo, and
 * sends a tap that should close the screen. @Config runs with the plain Application, so the
 * ImageLoader singleton is initialized here when needed.
 */
package com.pingan.wanlitong.business.buyah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pingan.wanlitong.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The product pictures screen, opened as the product detail's banner opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuyAhImgDetailActivityTest {

    @Test
    public void opensOnTheTappedPictureAndATapOnThePhotoClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The ImageLoader is a process-wide singleton, so it is initialized only if no earlier
        // test did so.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        String picture = "drawable://" + R.drawable.blank;
        Activity product = Robolectric.buildActivity(Activity.class).setup().get();
        BuyAhImgDetailActivity.start(product, new ArrayList<String>(Arrays.asList(picture, picture, picture)), 1);

        Intent started = shadowOf(product).getNextStartedActivity();
        BuyAhImgDetailActivity screen = Robolectric.buildActivity(BuyAhImgDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The start index is zero-based, so 1 opens the second picture.
        assertEquals(1, screen.viewPager.getCurrentItem());
        // The indicator reads position plus one over the count: index 1 of 3 gives "2/3".
        assertEquals("2/3", ((TextView) screen.findViewById(R.id.indicator)).getText().toString());

        // instantiateItem hands back the fragment for position 1, whose view holds the photo.
        Fragment page = (Fragment) screen.viewPager.getAdapter().instantiateItem(screen.viewPager, 1);
        ImageView photo = (ImageView) page.getView().findViewById(R.id.image);
        // Waits up to 250 × 20 ms, about 5 s, for the loader to set a drawable, since a tap before
        // that finds no photo.
        for (int i = 0; i < 250 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both touch events land at the photo's centre.
        float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a single tap.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling a full second lets delayed tap handling run before the finish check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
    }
}
