/*
 * Sets a pattern through the security-center setter, backdates the background time kept in the
 * GesturePwdCache singleton, and builds a screen so that it starts the gesture check. The check is
 * then fed a wrong pattern and then the right one. Order matters: the check compares against the
 * pattern the setter stored, and the backdating must happen before the screen resumes. Touches are
 * synthesized by draw, which feeds the panel's drawing view the centres of its nodes.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;
import com.pingan.wanlitong.business.gesture.password.view.GestureDrawView;
import com.pingan.wanlitong.business.gesture.password.view.GesturePasswordInputView;
import com.pingan.wanlitong.business.gesture.password.bean.Point;
import com.pingan.wanlitong.business.gesture.password.view.PointsView;
import com.pingan.wanlitong.business.setting.activity.SettingActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Members;
import standin.Server;

/** The gesture check when the app comes back after ten minutes: a wrong pattern counts down, the right one lets the member in. */
@RunWith(RobolectricTestRunner.class)
public class InputGesturePwdForToForegroundTest {

    @Before
    public void start() throws Exception {
        Server.start();
        Members.logIn();
    }

    /**
     * Sends DOWN on the first node, MOVE on each later one and UP on the last one again, all at
     * one timestamp; for 1, 2, 3, 6 that is DOWN 1, MOVE 2, MOVE 3, MOVE 6, UP 6. Nodes are
     * numbered from 1, and at least one node is needed.
     */
    private static void draw(Activity activity, int inputId, int... nodes) {
        GesturePasswordInputView input = activity.findViewById(inputId);
        GestureDrawView drawView = (GestureDrawView) input.getChildAt(0);
        List<Point> points = ((PointsView) input.getChildAt(1)).getPointList();
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= nodes.length; i++) {
            Point point = points.get(nodes[Math.min(i, nodes.length - 1)] - 1);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            drawView.onTouchEvent(MotionEvent.obtain(time, time, action, point.getCenterX(), point.getCenterY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScreenResumedAfterTenMinutesAsksForTheGesture() {
        Intent set = new Intent(RuntimeEnvironment.getApplication(), SetGesturePwdForSecurityCenterActivity.class).putExtra("type", 100);
        // visible() attaches the views to a window so they are laid out and the node centres are
        // real.
        SetGesturePwdForSecurityCenterActivity setter = Robolectric.buildActivity(SetGesturePwdForSecurityCenterActivity.class, set).setup().visible().get();
        draw(setter, R.id.llyt_password_input, 1, 2, 3, 6);
        // Drawn twice, since the setter asks for the pattern again to confirm it.
        draw(setter, R.id.llyt_password_input, 1, 2, 3, 6);

        // Eleven minutes ago, past the ten-minute limit.
        GesturePwdCache.getInstance().setBackgroundTime(System.currentTimeMillis() - 11 * 60 * 1000);
        SettingActivity resumed = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Intent check = shadowOf(resumed).getNextStartedActivity();
        assertEquals(InputGesturePwdForToForeground.class.getName(), check.getComponent().getClassName());

        InputGesturePwdForToForeground gesture = Robolectric.buildActivity(InputGesturePwdForToForeground.class, check).setup().visible().get();
        draw(gesture, R.id.llyt_input_password, 1, 4, 7, 8);
        assertEquals("手势密码错误，您还可以输入4次", ((TextView) gesture.findViewById(R.id.tv_prompt)).getText().toString());
        assertFalse(gesture.isFinishing());
        // idleFor moves the looper's clock on by 500 ms, running the tasks posted with a delay
        // before the next draw.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the panel takes touches again
        draw(gesture, R.id.llyt_input_password, 1, 2, 3, 6);
        // Finishing means the right pattern let the member back in.
        assertTrue(gesture.isFinishing());
    }
}
