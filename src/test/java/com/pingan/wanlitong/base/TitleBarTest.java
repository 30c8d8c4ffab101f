/*
 * Builds a TitleBar on a bare Application and checks in one pass that the title reads back as set,
 * that two text buttons share one parent, and that a custom view takes the title's place even
 * against a later setTitle.
 */
package com.pingan.wanlitong.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every screen's title bar: title, buttons in the order added, a custom view in place of the title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TitleBarTest {

    @Test
    public void buttonsFollowTheTitleAndACustomViewReplacesIt() {
        TitleBar bar = new TitleBar(RuntimeEnvironment.getApplication());
        bar.setTitle("收货地址");
        assertEquals("收货地址", bar.getTitle().toString());
        TitleButton first = bar.addTextButton("下一步");
        TitleButton second = bar.addTextButton("提交");
        // Both text buttons must have the same parent view; the test compares only their parents.
        View container = (View) first.getParent();
        assertEquals(container, second.getParent());

        TextView custom = new TextView(RuntimeEnvironment.getApplication());
        bar.setCustomView(custom, new RelativeLayout.LayoutParams(10, 10));
        // Once a custom view is set, getTitle returns null, and the setTitle call after it must
        // still leave it null.
        assertNull(bar.getTitle());
        bar.setTitle("ignored");
        assertNull(bar.getTitle());
        // The bar must be the custom view's great-grandparent, so two of the bar's own layers wrap
        // it.
        assertEquals(bar, ((View) custom.getParent().getParent()).getParent());
    }
}
