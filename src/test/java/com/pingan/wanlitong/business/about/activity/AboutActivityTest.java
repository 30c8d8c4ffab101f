package com.pingan.wanlitong.business.about.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.about.cache.VersionCache;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.setting.activity.SettingActivity;
import com.tendcloud.tenddata.TCAgent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about job: the settings entry (whose tap is tracked) opens the about page, which shows (and keeps) the server's about text. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Runs once for the class, so the server is listening before any activity here sends a
     * request.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void settingsEntryOpensTheServersAboutText() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(settings.findViewById(R.id.llyt_about_wlt).performClick());
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        String label = TrackingEvent.NAVIGATION_ABOUT.getLabel();
        // TCAgent.EVENTS holds tracked events as strings; the expected one carries the label
        // twice, as both event and label, joined by bars.
        assertTrue(TCAgent.EVENTS.contains("event|" + label + "|" + label));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // awaitText must return true, so the test fails if the server's text never reaches the
        // view.
        assertTrue(standin.Screens.awaitText(about.findViewById(R.id.tv_version_info), "积分商城客户端"));
        assertTrue(VersionCache.getInstance().getVersionInfo().contains("积分商城客户端"));
    }

    @Test
    public void withTheServerDownTheLastTextStaysShown() throws Exception {
        // Seeded first, so there is a last text for the page to keep when its request fails.
        VersionCache.getInstance().setVersionInfo("上次的关于文字");
        standin.Server.route("/api/relevant.php", request -> new standin.Server.Reply(500, "text/plain", new byte[0]));
        try {
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            TextView text = about.findViewById(R.id.tv_version_info);
            // Twenty rounds of 25 ms, about half a second in all, let the request's thread finish
            // while the main looper runs whatever it posts.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("上次的关于文字", text.getText().toString());
        } finally {
            standin.MessagesRoutes.register();
        }
    }
}
