/*
 * Opens a fresh setter for each test and feeds its panel synthetic touches, reading tv_prompt
 * after each drawing. The first valid drawing is held; the second either matches it and finishes
 * the page or is refused.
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
import com.pingan.wanlitong.business.gesture.password.bean.Point;
import com.pingan.wanlitong.business.gesture.password.view.GestureDrawView;
import com.pingan.wanlitong.business.gesture.password.view.GesturePasswordInputView;
import com.pingan.wanlitong.business.gesture.password.view.PointsView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Setting the gesture password from the security center: draw it, draw it again. */
@RunWith(RobolectricTestRunner.class)
public class SetGesturePwdTest {

    private static SetGesturePwdForSecurityCenterActivity open() {
        // Type 100, the same extra the foreground-check test uses to open this setter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetGesturePwdForSecurityCenterActivity.class).putExtra("type", 100);
        return Robolectric.buildActivity(SetGesturePwdForSecurityCenterActivity.class, intent).setup().visible().get();
    }

    /** Draws through the nodes (numbered 1 to 9) as a finger does. */
    private static void draw(Activity activity, int... nodes) {
        GesturePasswordInputView input = activity.findViewById(R.id.llyt_password_input);
        GestureDrawView drawView = (GestureDrawView) input.getChildAt(0);
        // The input view's child 0 takes the touches and child 1 gives the node positions.
        List<Point> points = ((PointsView) input.getChildAt(1)).getPointList();
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= nodes.length; i++) {
            // Math.min repeats the last node for the closing UP event; the node number minus 1 is
            // its index, so nodes 1 to 9 map to 0 to 8.
            Point point = points.get(nodes[Math.min(i, nodes.length - 1)] - 1);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            drawView.onTouchEvent(MotionEvent.obtain(time, time, action, point.getCenterX(), point.getCenterY(), 0));
        }
        // Runs the prompt updates that the drawing posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String prompt(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_prompt)).getText().toString();
    }

    @Test
    public void theSamePatternTwiceSetsThePassword() {
        SetGesturePwdForSecurityCenterActivity activity = open();
        draw(activity, 1, 2, 3, 6);
        assertEquals("再次绘制解锁图案", prompt(activity));
        draw(activity, 1, 2, 3, 6);
        assertTrue(activity.isFinishing());
        // The page reports RESULT_OK to its caller as it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void tooShortOrDifferentPatternsAreRefused() {
        SetGesturePwdForSecurityCenterActivity activity = open();
        // Three nodes, one short of the four asked for.
        draw(activity, 1, 2, 3);
        assertEquals("最少连接4个点，请重新输入", prompt(activity));
        // A valid first drawing, then a different second one.
        draw(activity, 1, 2, 3, 6);
        draw(activity, 1, 4, 7, 8);
        assertEquals("与上一次绘制不一致，请重新绘制", prompt(activity));
        // Neither refusal closes the page.
        assertFalse(activity.isFinishing());
    }
}
