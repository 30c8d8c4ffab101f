/*
 * Checks AppCenterActivity in two ways. WLTTools maps the "more" keyword to the activity, the game
 * grid drops an app that the server's flags hide, and tapping a tile starts WebViewActivity while
 * TCAgent records an event. A second test renders the grid list to a bitmap and reads one pixel to
 * confirm a separator line. tile locates a grid child by its text view tagged "text".
 */
package com.pingan.wanlitong.business.appcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.talkingdata.TalkingDataEventData;
import com.pingan.wanlitong.business.webview.activiy.WebViewActivity;
import com.pingan.wanlitong.tools.WLTTools;
import com.tendcloud.tenddata.TCAgent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app center job ("more" link): the server's flags hide apps from the grid, and an app's tile (its tap counted) opens its keyword's screen. */
@RunWith(RobolectricTestRunner.class)
public class AppCenterActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void serverHidesAppsAndATileOpensItsScreen() throws Exception {
        // getResultIntent only needs a Context here, so a bare Activity serves.
        Intent intent = WLTTools.getResultIntent(Robolectric.buildActivity(Activity.class).setup().get(), "more");
        assertEquals(AppCenterActivity.class.getName(), intent.getComponent().getClassName());
        AppCenterActivity page = Robolectric.buildActivity(AppCenterActivity.class, intent).setup().get();
        View games = page.findViewById(R.id.gv_1);
        // The flags arrive asynchronously, so this loops up to 100 × 50 ms while the hidden app is
        // still in the grid and stops as soon as it is gone.
        for (int i = 0; i < 100 && standin.Screens.shows(games, "彩票"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(standin.Screens.shows(games, "彩票"));
        // A second app in the same grid is still shown, so the grid was filtered rather than
        // emptied.
        assertTrue(standin.Screens.shows(games, "拼人品"));

        tile(page.findViewById(R.id.gv_5), "在线客服").performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url").contains("client.php"));
        String eventId = TalkingDataEventData.APP_LIFE_ONLINE_SERVICE.getEventId();
        // The recorded entry joins kind, event id and label with "|"; this event uses its id as
        // its label too.
        assertTrue(TCAgent.EVENTS.contains("event|" + eventId + "|" + eventId));
    }

    @Test
    public void gridDrawsItsSeparatorLines() {
        AppCenterActivity page = Robolectric.buildActivity(AppCenterActivity.class).setup().get();
        View food = page.findViewById(R.id.gv_4);
        View list = (View) food.getParent();
        // The bitmap matches the list's laid-out size, so the whole grid draws into it.
        Bitmap bitmap = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(bitmap));
        // Three food apps leave the fourth cell empty, so the line on its left edge shows there.
        int cell = food.getWidth() / 4;
        assertEquals(page.getResources().getColor(R.color.line_gray4), bitmap.getPixel(3 * cell, food.getTop() + cell / 2));
    }

    /**
     * Throws AssertionError rather than returning null, so a missing name fails with that name in
     * the message.
     */
    private static View tile(View grid, String name) {
        ViewGroup group = (ViewGroup) grid;
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView text = group.getChildAt(i).findViewWithTag("text");
            if (name.contentEquals(text.getText())) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in the grid");
    }
}
