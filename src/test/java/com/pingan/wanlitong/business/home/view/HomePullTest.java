/*
 * Simulates finger drags on HomeActivity's main list by dispatching down, move and up events to
 * the decor view, idling the main looper 16 ms between moves and 500 ms after the release. After a
 * straight pull and after a slanted pull of 200 px, the list must sit 290 dp from the top with the
 * bill button shown, and a tap must bring it back to 70 dp. Screens.settle runs after each test.
 */
package com.pingan.wanlitong.business.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.common.MyApplication;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Members;
import standin.Screens;
import standin.Server;

/** A member pulls the home's list down, straight or slanted, as a finger does, and the account preview opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomePullTest {

    @After
    public void settle() throws InterruptedException {
        Screens.settle();
    }

    @Test
    public void aPullOpensTheAccountPreviewAndATapClosesIt() throws Exception {
        Server.start();
        Members.logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View list = home.findViewById(R.id.hmhv_main);
        assertTrue(Screens.awaitText(list, "充油卡"));
        for (int slant : new int[] {0, 10}) {
            pull(home, list, slant);
            // 290 dp is the open position and 70 dp the closed one; both go through dip2Px, so the
            // checks hold at the configured density.
            assertEquals(MyApplication.dip2Px(290), list.getTop());
            assertTrue(home.findViewById(R.id.btn_bill).isShown());
            // Zero offsets with a single move step make a tap at the starting point.
            touch(home, list, 0, 0, 1);
            assertEquals(MyApplication.dip2Px(70), list.getTop());
        }
    }

    /** A finger on the list's banner moves 200 px down in ten steps, with slant px to the side per step. */
    private static void pull(HomeActivity home, View list, int slant) {
        // Ten steps of 20 px give the 200 px drop, and a slant of 10 adds 100 px sideways.
        touch(home, list, slant, 20, 10);
    }

    private static void touch(HomeActivity home, View list, int dx, int dy, int steps) {
        View decor = home.getWindow().getDecorView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The touch starts 100 px from the window's left edge and 100 px below the list's top.
        float x = 100, y = at[1] + 100;
        // Every event carries this down time as the start of the same gesture.
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            x += dx;
            y += dy;
            decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
