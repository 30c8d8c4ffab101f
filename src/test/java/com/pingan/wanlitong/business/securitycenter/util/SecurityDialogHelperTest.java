/*
 * Checks SecurityDialogHelper.showConfirmDialog on a bare Activity. The message must land in
 * messageTv, the back key must leave the dialog up, and the right button must close it and run
 * only the second listener. The listeners append to a list, so the test checks both how many ran
 * and which one.
 */
package com.pingan.wanlitong.business.securitycenter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The result dialog of the security center's jobs: it leaves only through its two buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityDialogHelperTest {

    @Test
    public void backKeepsTheDialogAndAButtonClosesItAndRunsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicked = new ArrayList<>();
        SecurityDialogHelper.showConfirmDialog(activity, "修改安全策略成功!", "返回首页", "安全中心",
                v -> clicked.add("home"), v -> clicked.add("center"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修改安全策略成功!", ((TextView) dialog.findViewById(R.id.messageTv)).getText().toString());

        // onBackPressed is called on the dialog itself, so the check does not depend on key
        // dispatch.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.rightBtn).performClick();
        assertFalse(dialog.isShowing());
        // A single entry shows that the left listener did not also run.
        assertEquals(1, clicked.size());
        assertEquals("center", clicked.get(0));
    }
}
