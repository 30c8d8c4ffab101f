/*
 * Shows the loading dialog twice on a plain Robolectric activity, dismisses it once, and drains
 * the main looper. Every dialog Robolectric recorded as shown must then be hidden.
 */
package com.pingan.common.common;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The screens' loading dialog goes away when they dismiss it, however often they asked for it. */
@RunWith(RobolectricTestRunner.class)
public class DialogToolsTest {

    @Test
    public void aLoadingDialogAskedForTwiceIsGoneAfterOneDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogTools tools = new DialogTools(activity);
        tools.showLoadingDialog();
        tools.showLoadingDialog();
        tools.dismissLoading();
        shadowOf(Looper.getMainLooper()).idle();
        // Passes when no dialog was recorded at all. It checks that the dialogs are hidden, not
        // how many were created.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
