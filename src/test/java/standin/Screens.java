package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/**
 * Waits, with the main looper running, until a screen shows a text that the stand-in sent, a page starts the next
 * one or a dialog shows a text; finds the list that shows a text.
 */
public final class Screens {

    private Screens() {
    }

    public static boolean awaitText(View root, String text) throws InterruptedException {
        return await(() -> shows(root, text));
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group instanceof android.widget.AdapterView) {
                android.widget.Adapter adapter = ((android.widget.AdapterView<?>) group).getAdapter();
                for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                    if (shows(adapter.getView(i, null, group), text)) {
                        return true;
                    }
                }
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The device's SMS app, which takes the app's smsto: intents. */
    public static void installSmsApp(Activity activity) {
        android.content.pm.ResolveInfo sms = new android.content.pm.ResolveInfo();
        sms.activityInfo = new android.content.pm.ActivityInfo();
        sms.activityInfo.packageName = "com.android.mms";
        sms.activityInfo.name = "com.android.mms.ui.ComposeMessageActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("smsto:")), sms);
    }

    /**
     * Lets the answers still on their way reach their pages before a test ends: an answer that comes later is handled
     * in the next test's main looper, where it lays out this test's views without an application.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The view whose whole text is the text (null when none is); a view set hidden shows none. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
        });
    }

    /** The list under the view that shows the text in one of its rows. */
    public static ListView listShowing(View view, String text) {
        if (view instanceof ListView && shows(view, text)) {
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

    /** Whether the condition comes to hold, with the main looper running (a server's answer reaching its page). */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
