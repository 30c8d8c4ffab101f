/*
 * Exercises the security center's member-info form against the Server, with a member logged in
 * before each test. submit builds the form and idles about a second so the server's copy of the
 * member's info can fill it. It then picks the first ID type from the popup, types the name and ID
 * number and presses 提交. The tests then either wait for the screen to finish and check the
 * center's home row reads 已设置, check that a second member sees none of the first one's settings,
 * or check that an empty name is refused with a dialog.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Members;
import standin.Screens;
import standin.Server;

/** Member info from the security center: the name and ID number are kept, the center shows them set; no name is refused. */
@RunWith(RobolectricTestRunner.class)
public class SecurityMemberInfoActivityTest {

    @Before
    public void start() throws Exception {
        Server.start();
        Members.logIn();
    }

    private static SecurityMemberInfoActivity submit(String name) throws Exception {
        SecurityMemberInfoActivity info = Robolectric.buildActivity(SecurityMemberInfoActivity.class).setup().get();
        // 40 rounds of 25 ms, about one second, idling the looper each time; the fields are typed
        // after this so that the server's values cannot overwrite them.
        for (int i = 0; i < 40; i++) { // the member's info as the server has it fills the form first
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        info.findViewById(R.id.et_id_type).performClick();
        // The ID-type picker is a PopupWindow, so it is found through the application's shadow
        // rather than as a dialog.
        PopupWindow types = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) types.getContentView()).performItemClick(null, 0, 0);
        ((EditText) info.findViewById(R.id.et_name)).setText(name);
        ((EditText) info.findViewById(R.id.et_id_number)).setText("110101199001011234");
        // The submit control is matched by its text.
        standin.Screens.find(info.getWindow().getDecorView(), "提交").performClick();
        return info;
    }

    @Test
    public void theNameAndIdAreKeptAndShownSet() throws Exception {
        SecurityMemberInfoActivity info = submit("王小明");
        // Up to 200 rounds of 25 ms for the save reply; finishing is taken as success.
        for (int i = 0; i < 200 && !info.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(info.isFinishing());
        SecurityCenterHomeActivity home = Robolectric.buildActivity(SecurityCenterHomeActivity.class).setup().get();
        assertTrue(Screens.awaitText(home.findViewById(R.id.tv_security_userInfo), "已设置"));
    }

    /** A member that logs in after another set its info and logged out from the drawer has none of the settings set. */
    @Test
    public void anotherMemberSeesNoneOfTheFirstMembersSettings() throws Exception {
        // Logging in as this member first makes the submitted info belong to it, not to the member
        // start() logged in.
        assertTrue(Members.logsIn("13900000021", "abc12345"));
        assertTrue(Screens.await(submit("王小明")::isFinishing));
        // The drawer's logout is the step whose clearing of the first member's data is under test.
        Members.logOutFromTheDrawer();
        assertTrue(Members.logsIn("13900000022", "abc12345"));
        try {
            SecurityCenterHomeActivity home = Robolectric.buildActivity(SecurityCenterHomeActivity.class).setup().get();
            // Waiting for 开启 in the bottom block makes sure the home's status reply has been shown
            // before the two rows are read.
            assertTrue(Screens.awaitText(home.findViewById(R.id.llyt_bottom), "开启"));
            assertEquals("未设置", ((TextView) home.findViewById(R.id.tv_security_userInfo)).getText().toString());
            assertEquals("未开启", ((TextView) home.findViewById(R.id.tv_pay_password_switch_status)).getText().toString());
        } finally {
            // Logs the usual member back in even when an assertion fails, because the other tests
            // expect that member.
            Members.logIn();
        }
    }

    @Test
    public void noNameIsRefused() throws Exception {
        SecurityMemberInfoActivity info = submit("");
        // The refusal shows as a dialog and the form stays open.
        assertTrue(Screens.dialogShows("姓名不能为空"));
        assertFalse(info.isFinishing());
    }
}
