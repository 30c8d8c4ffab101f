package com.pingan.wanlitong.business.ticket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import standin.Screens;

/** For the merchants, movie and ticket tests: waits with the main looper running, a list by its text. */
public final class TestMember {

    private TestMember() {
    }

    /** The next activity that the given one starts, once a reply has come (null when none does). */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    /** Whether the latest dialog comes to show the text. */
    public static boolean dialogShows(String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && Screens.shows(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** The list under the view that shows the text in one of its rows. */
    public static ListView listShowing(View view, String text) {
        if (view instanceof ListView && Screens.shows(view, text)) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listShowing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
