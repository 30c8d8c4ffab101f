package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Waits, with the main looper running, until a screen shows a text that the stand-in sent. */
public final class Screens {

    private Screens() {
    }

    public static boolean awaitText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shows(root, text)) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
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
}
