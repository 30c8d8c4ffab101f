package com.pingan.wanlitong.business.entertainmentchannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.laba.activity.LabaNewActivity;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The entertainment channel job: the "3dgame" keyword opens the server's games on a cube; a tap on its first face opens that
 * game, the slot machine, which opens on the member's points. */
@RunWith(RobolectricTestRunner.class)
public class EntertainmentChannelActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void tapOnTheCubesFrontOpensItsGame() throws Exception {
        standin.Members.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "3dgame");
        assertEquals(EntertainmentChannelActivity.class.getName(), intent.getComponent().getClassName());
        EntertainmentChannelActivity page = Robolectric.buildActivity(EntertainmentChannelActivity.class, intent).setup().get();
        // The cube comes up once every face's picture has arrived.
        for (int i = 0; i < 100 && !page.ready; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(page.ready);

        // The 3D cube draws through OpenGL, which Robolectric does not run, so the tap goes to the grid that a tap
        // on the cube unfolds: the same faces, the first one last.
        ViewGroup grid = (ViewGroup) page.findViewById(R.id.grid_1);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent game = shadowOf(page).getNextStartedActivity();
        assertEquals(LabaNewActivity.class.getName(), game.getComponent().getClassName());
        // The slot machine opens from here as from the home, on the member's points from the server.
        standin.Media.prepareRawSounds();
        LabaNewActivity slot = Robolectric.buildActivity(LabaNewActivity.class, game).setup().get();
        TextView balance = (TextView) slot.findViewById(R.id.balance);
        for (int i = 0; i < 200 && balance.getText().toString().equals("0"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals("0", balance.getText().toString());
    }

    /** A face whose picture the server cannot give still lets the cube come up. */
    @Test
    public void theCubeComesUpWhenAFacesPictureFails() throws Exception {
        standin.Server.Route own = standin.Server.route("/api/act/channels_fun/st/index", request -> standin.Server.Reply.cms(
                "\"result\":{\"ads\":[[{\"pic\":\"http://appcms-stg.example/standin/img/cube-laba.png\",\"link\":\"slotsgame\"},"
                + "{\"pic\":\"http://appcms-stg.example/standin/gone.png\",\"link\":\"shake\"}]]}"));
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            EntertainmentChannelActivity page = Robolectric.buildActivity(EntertainmentChannelActivity.class,
                    RequestParamsBuilder.buildKeywordIntent(host, "3dgame")).setup().get();
            for (int i = 0; i < 100 && !page.ready; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertTrue(page.ready);
        } finally {
            standin.Server.route("/api/act/channels_fun/st/index", own);
        }
    }
}
