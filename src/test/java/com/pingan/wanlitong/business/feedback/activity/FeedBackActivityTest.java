/*
 * Drives the feedback form against the standin server: each test starts it and logs a member in,
 * and afterwards registers standin.MessagesRoutes again so a route that a test replaced does not
 * carry into the next test. Pages are reached by popping the intent that a click recorded and
 * building that activity by hand. Because the server answers asynchronously, the tests poll while
 * idling the main looper.
 */
package com.pingan.wanlitong.business.feedback.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.TitleButton;
import com.pingan.wanlitong.business.message.Member;
import com.pingan.wanlitong.business.message.activity.MessageCenterActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The feedback job: the "feedback" keyword opens help, whose improvement plan entry sends the member's text to the server,
 * which keeps it and answers the thanks that the form shows as it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * The route handler fills this while the test thread polls it, hence a concurrent map; JUnit
     * makes a new instance per test, so it starts empty each time.
     */
    private final Map<String, String> sent = new ConcurrentHashMap<String, String>();

    @Before
    public void startServer() throws Exception {
        standin.Server.start();
        standin.Members.logIn();
    }

    @After
    public void putTheRoutesBack() {
        standin.MessagesRoutes.register();
    }

    @Test
    public void keywordLeadsToTheFormThatSendsTheText() throws Exception {
        FeedBackAndHelpActivity help = Robolectric.buildActivity(FeedBackAndHelpActivity.class, Member.keyword("feedback")).setup().get();
        // performClick returns true only when a click listener is set, so this also checks that
        // the entry is wired.
        assertTrue(help.findViewById(R.id.rlyt_improve_plan).performClick());
        // Robolectric only records started intents; the form is built from the popped intent
        // below.
        Intent form = shadowOf(help).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), form.getComponent().getClassName());

        FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class, form).setup().get();
        ((EditText) page.findViewById(R.id.contentET)).setText("  积分到账太慢  ");
        // Searched from the decor view, which holds the whole window including any title buttons.
        assertTrue(button(page.getWindow().getDecorView(), "提交").performClick());
        // Polls for up to 5 s (100 × 50 ms), and each idle runs the main-thread work the reply
        // posted; the loop stops as soon as the page finishes.
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        assertEquals("提交成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        JsonObject kept = standin.MessagesRoutes.FEEDBACK.get(standin.MessagesRoutes.FEEDBACK.size() - 1).getAsJsonObject();
        // The surrounding spaces typed above are gone, so the text is trimmed before it is sent.
        assertEquals("积分到账太慢", kept.get("content").getAsString());
        assertEquals("13800000000", kept.get("member_name").getAsString());
    }

    @Test
    public void blankTextIsNotSentAndARefusedTextStaysInTheForm() throws Exception {
        // Replaces the feedback route for this test: it records the posted parameters and answers
        // a failure with code 1001.
        standin.Server.route("/api/act/user/st/feedback_post", request -> {
            sent.putAll(request.params);
            return standin.Server.Reply.wltFailure("1001", "提交失败");
        });
        FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText content = page.findViewById(R.id.contentET);
        content.setText("   ");
        assertTrue(button(page.getWindow().getDecorView(), "提交").performClick());
        // Lets the dialog posted on the main thread show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(standin.Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "内容不能为空"));
        // Gives any request a moment to arrive, so an empty map shows that nothing was sent.
        Thread.sleep(100);
        assertTrue(sent.isEmpty());

        content.setText("拒绝");
        assertTrue(button(page.getWindow().getDecorView(), "提交").performClick());
        // Waits up to 5 s for the request to arrive, without idling the looper.
        for (int i = 0; i < 100 && sent.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Then idles ten times over about 250 ms so the failure reply is handled on the main
        // thread before the checks.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("拒绝", sent.get("content"));
        // A refused text keeps the page open with the typed text still in the field.
        assertFalse(page.isFinishing());
        assertEquals("拒绝", content.getText().toString());
    }

    /** 我的's 服务窗 opens the form at 360x640: under the page's one title bar, a field across the page, lines high, that says what to type. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theServiceWindowOpensAFieldAcrossThePageUnderOneTitleBar() throws Exception {
        MessageCenterActivity window = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        assertTrue(window.findViewById(R.id.tv_feedback).performClick());
        FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(window).getNextStartedActivity()).setup().get();
        // Idling lets the layout pass run, so widths and heights are real.
        shadowOf(Looper.getMainLooper()).idle();
        EditText content = page.findViewById(R.id.contentET);
        // More than 90% of the window's width in integer arithmetic; a 360 px window needs a field
        // wider than 324 px.
        assertTrue(content.isShown() && content.getWidth() > page.getWindow().getDecorView().getWidth() * 9 / 10);
        assertTrue(content.getHeight() > 3 * content.getLineHeight());
        assertEquals("请输入您的意见和建议", content.getHint().toString());
        assertFalse(page.findViewById(R.id.activity_frame_title_btn_left).isShown());
    }

    /**
     * Depth-first search, in child order, for the first TitleButton whose text equals the given
     * text; returns null when none matches.
     */
    private static View button(View view, String text) {
        if (view instanceof TitleButton && text.contentEquals(((TitleButton) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
