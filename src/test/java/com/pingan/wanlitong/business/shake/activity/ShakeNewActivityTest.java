package com.pingan.wanlitong.business.shake.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shake job: the "shake" keyword opens the money tree, which shows the level and progress the server sends. */
@RunWith(RobolectricTestRunner.class)
public class ShakeNewActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void shakeKeywordOpensTheTreeAtTheServersLevel() throws Exception {
        standin.Members.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "shake");
        assertEquals(ShakeNewActivity.class.getName(), intent.getComponent().getClassName());

        ShakeNewActivity page = Robolectric.buildActivity(ShakeNewActivity.class, intent).setup().get();
        TextView level = (TextView) page.findViewById(R.id.levelView);
        for (int i = 0; i < 100 && level.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Grade 1 is the second level; day 3 of the 2..5 band is (3 - 2 + 1) / (5 - 2).
        assertEquals("LV.2", level.getText().toString());
        assertEquals("66.67%", ((TextView) page.findViewById(R.id.percentView)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.remaindTimeTv)).getText().toString());
    }
}
