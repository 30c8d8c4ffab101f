/*
 * Gives a ViewFlow an adapter with effectively endless positions and lays it out at a fixed 480 by
 * 200, so scrolling has a width to work with. It then advances the main looper's clock to fire the
 * auto-flow timer. The position reported by the switch listener and by getSelectedItemPosition is
 * compared before and after the timer is stopped.
 */
package com.pingan.wanlitong.module.advbanner;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The banner carousel moves on by itself every timeSpan and the dots follow it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewFlowTest {

    /**
     * Integer.MAX_VALUE items cycle through three banners by position % 3. For example, position
     * 3001 shows "banner 1".
     */
    private final BaseAdapter endless = new BaseAdapter() {
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return position % 3;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText("banner " + position % 3);
            return view;
        }
    };

    @Test
    public void timerMovesToTheNextBannerAndStops() {
        ViewFlow flow = new ViewFlow(RuntimeEnvironment.getApplication());
        final int[] switched = {-1};
        flow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                switched[0] = position;
            }
        });
        flow.setAdapter(endless);
        flow.setmSideBuffer(3);
        // Starting at 3000, which is 0 mod 3, begins on the first banner and leaves room to move
        // either way.
        flow.setSelection(3000);
        flow.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        flow.layout(0, 0, 480, 200);
        // Layout reports the initial selection to the listener as 3000.
        assertEquals(3000, switched[0]);

        flow.setTimeSpan(6000);
        flow.startAutoFlowTimer();
        // Exactly one timeSpan of 6000 ms passes, which should trigger one move.
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        // The snap animates; drawing calls computeScroll until it ends.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // These calls are made by hand because nothing draws here. The second call lets the
        // finished scroll settle on 3001.
        flow.computeScroll();
        flow.computeScroll();
        assertEquals(3001, flow.getSelectedItemPosition());
        assertEquals(3001, switched[0]);

        flow.stopAutoFlowTimer();
        // Two whole timeSpans pass after stopping, and the position staying at 3001 shows that no
        // tick fired.
        ShadowLooper.idleMainLooper(12000, TimeUnit.MILLISECONDS);
        flow.computeScroll();
        assertEquals(3001, flow.getSelectedItemPosition());
    }
}
