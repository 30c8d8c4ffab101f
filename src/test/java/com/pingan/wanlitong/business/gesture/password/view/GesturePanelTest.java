/*
 * Checks the gesture views on their own, without an activity, under a plain Application so the
 * app's own one does not start. Backgrounds are compared by the resource id each drawable was
 * loaded from.
 */
package com.pingan.wanlitong.business.gesture.password.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.gesture.password.bean.Point;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The nine nodes of the gesture panel: where a touch finds them, and how they light up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GesturePanelTest {

    private static int resOf(Drawable drawable) {
        // Robolectric records the resource a drawable was created from, which lets a background be
        // compared without pixels.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void nodesAreNumberedRowByRowWithCentresInTheirCells() {
        PointsView panel = new PointsView(RuntimeEnvironment.getApplication());
        // EXACTLY makes the panel 300 px square, so each of the 3 × 3 cells is 100 px.
        int side = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        panel.measure(side, side);
        panel.layout(0, 0, 300, 300);

        List<Point> points = panel.getPointList();
        assertEquals(9, points.size());
        for (int i = 0; i < 9; i++) {
            Point point = points.get(i);
            assertEquals(i + 1, point.getNum());
            // Centres sit 50 px into their cell: node 6 (i = 5) is at x = 250, y = 150.
            assertEquals(50 + 100 * (i % 3), point.getCenterX());
            assertEquals(50 + 100 * (i / 3), point.getCenterY());
        }
    }

    @Test
    public void nodeImagesFollowTheDrawingState() {
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        // The point owns this ImageView, whose background setHighLighted swaps.
        Point point = new Point(0, 10, 0, 10, image, 1);
        point.setHighLighted(Point.ImageStyle.HIGHLIGHTED_FAILED);
        assertEquals(R.drawable.wlt_gesture_password_icon_input_node_highlighted_fail, resOf(image.getBackground()));
        point.setHighLighted(Point.ImageStyle.NORMAL);
        assertEquals(R.drawable.wlt_gesture_password_icon_input_node_normal, resOf(image.getBackground()));
    }

    @Test
    public void promptShowsTheDrawnNodesAndClearsOnAnEmptyList() {
        GesturePasswordPromptView prompt = new GesturePasswordPromptView(RuntimeEnvironment.getApplication());
        List<Point> drawn = new ArrayList<>();
        // Node number 5 is shown by iv_prompt_five.
        drawn.add(new Point(0, 0, 0, 0, new ImageView(RuntimeEnvironment.getApplication()), 5));
        prompt.setImageHighLighted(drawn);
        assertEquals(R.drawable.wlt_gesture_password_icon_prompt_node_highlighted,
                resOf(prompt.findViewById(R.id.iv_prompt_five).getBackground()));

        // An empty list resets the prompt, and node five returns to its normal image.
        prompt.setImageHighLighted(new ArrayList<Point>());
        assertEquals(R.drawable.wlt_gesture_password_icon_prompt_node_normal,
                resOf(prompt.findViewById(R.id.iv_prompt_five).getBackground()));
    }
}
