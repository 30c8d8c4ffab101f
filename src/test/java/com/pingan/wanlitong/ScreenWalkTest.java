package com.pingan.wanlitong;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The ways in from the start (sign-in, register, the home's tabs, a list, the drawer and its dialog), walked by touch on
 * a phone of 360x740dp with StartRun's host: on each screen and dialog, each control that takes a click has a size, lies
 * on the screen unless it scrolls there, and takes a touch where it shows; each press is such a touch. Each screen's
 * controls are printed with their size and place.
 */
@Config(qualifiers = "w360dp-h740dp", shadows = standin.WifiDevice.class)
public class ScreenWalkTest extends StartRun {
    private final List<String> faults = new ArrayList<>();
    private final java.util.Set<String> seen = new java.util.HashSet<>();
    private final int[] point = new int[2];

    @Override
    protected String clicks() {
        return "btn_welcome_register,BACK,btn_welcome_login,let_login_userName=13800000000,let_login_userPassWord=abc12345,btn_login,"
                + "跳过,确定,找积分,花积分,首页,我的,llyt_task,BACK,iv_title_menu,btn_logout,是";
    }

    @Override
    @Test
    public void start() throws Exception {
        super.start();
        assertEquals("", String.join("\n", faults));
    }

    @Override
    protected void show(Activity activity) throws Exception {
        super.show(activity);
        View decor = activity.getWindow().getDecorView();
        List<View> controls = new ArrayList<>();
        controls(decor, controls);
        for (View control : controls) {
            int[] at = new int[2];
            control.getLocationInWindow(at);
            System.out.println("[walk]   " + name(control) + " " + control.getWidth() + "x" + control.getHeight() + " at " + at[0] + "," + at[1]);
        }
        check(decor, activity.getClass().getSimpleName());
    }

    @Override
    protected void press(View view) throws Exception {
        View root = view.getRootView();
        // the frames a device draws before a user's finger lands: typed words show, pages and drawers end their slide
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            root.draw(canvas);
        }
        check(root, "before " + name(view));
        assertEquals("the press on " + name(view), null, fault(root, view, true));
        float x = point[0], y = point[1];
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Also a tab whose picture shows its word, which the tab keeps in a hidden text of its own. */
    @Override
    protected View find(View screen, String word) {
        View found = super.find(screen, word);
        if (found != null || !screen.isShown() || !(screen instanceof ViewGroup)) {
            return found;
        }
        for (int i = 0; found == null && i < ((ViewGroup) screen).getChildCount(); i++) {
            View child = ((ViewGroup) screen).getChildAt(i);
            boolean tabWord = child instanceof android.widget.TextView && screen.isClickable() && word.equals(((android.widget.TextView) child).getText().toString());
            found = tabWord ? screen : find(child, word);
        }
        return found;
    }

    /** Each shown control with a click of its own, and the press's target, on the screen or dialog whose root this is. */
    private void check(View root, String where) {
        List<View> controls = new ArrayList<>();
        controls(root, controls);
        for (View control : controls) {
            String fault = fault(root, control, false);
            if (fault != null && seen.add(name(control) + " " + fault)) {
                faults.add(where + ": " + name(control) + " " + fault);
            }
        }
    }

    private static void controls(View view, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        if (view.hasOnClickListeners()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                controls(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Why a user can't press the view, or null; where a touch reaches it is left in {@link #point}. */
    private String fault(View root, View view, boolean pressed) {
        if ((view.getWidth() == 0 || view.getHeight() == 0) && !pageToCome(view)) {
            return "is 0 px (" + view.getWidth() + "x" + view.getHeight() + ") in " + chain(view);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        boolean inside = at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight();
        if (!inside && !scrolls(view)) {
            return "is off the screen at " + at[0] + "," + at[1] + " (" + view.getWidth() + "x" + view.getHeight() + ") in " + chain(view);
        }
        android.graphics.Rect shown = new android.graphics.Rect();
        if (!view.getGlobalVisibleRect(shown)) {
            return pressed ? "is not on the screen" : null; // scrolled away: a user scrolls to it before pressing it
        }
        View target = null;
        for (int i = 0; i < 25; i++) { // where it shows, a user's finger finds the part that no other view covers
            point[0] = shown.left + (2 * (i % 5) + 1) * shown.width() / 10;
            point[1] = shown.top + (2 * (i / 5) + 1) * shown.height() / 10;
            target = target(root, point[0], point[1]);
            // words that take no touch of their own pass it to the row or button around them
            if (target == view || within(target, view) || !view.isClickable() && within(view, target) || slidesOver(target, view)) {
                return null;
            }
        }
        return "takes no touch: it goes to " + (target == null ? "nothing" : name(target));
    }

    /**
     * The home's list, which a pull slides down off the account preview under it, and an open drawer, which closes:
     * what lies under them is reached once they move.
     */
    private static boolean slidesOver(View target, View view) {
        for (View over = target; over != null; over = over.getParent() instanceof View ? (View) over.getParent() : null) {
            if (over instanceof com.pingan.wanlitong.business.home.view.AbsHomeView && !within(view, over)
                    || over.getParent() instanceof android.support.v4.widget.DrawerLayout && !within(view, over)
                    && ((android.support.v4.widget.DrawerLayout.LayoutParams) over.getLayoutParams()).gravity != android.view.Gravity.NO_GRAVITY
                    && ((android.support.v4.widget.DrawerLayout) over.getParent()).isDrawerVisible(over)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view is on a page that its pager has yet to lay out, as it does when a user pages there. */
    private static boolean pageToCome(View view) {
        for (View page = view; page.getParent() instanceof View; page = (View) page.getParent()) {
            if (page.getParent() instanceof com.pingan.wanlitong.module.advbanner.ViewFlow) {
                return page.getWidth() == 0 && page.getHeight() == 0;
            }
        }
        return false;
    }

    /** Whether the view lies in something that scrolls, pages or slides it onto the screen. */
    private static boolean scrolls(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            String name = parent.getClass().getName();
            if (parent instanceof android.widget.AdapterView || parent instanceof android.widget.ScrollView
                    || parent instanceof android.widget.HorizontalScrollView || name.contains("Pager") || name.contains("Drawer")
                    || name.contains("RecyclerView") || name.contains("Scroll") || name.endsWith("FlowLayout") || name.endsWith("PluginLayout")) {
                return true;
            }
        }
        return false;
    }

    private static boolean within(View view, View ancestor) {
        for (Object parent = view == null ? null : view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at x, y of the window reaches, as a ViewGroup hands a touch down: last drawn first. */
    private static View target(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View target = target(((ViewGroup) view).getChildAt(i), x, y);
                if (target != null) {
                    return target;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() || view instanceof android.widget.AdapterView ? view : null;
    }

    private static String chain(View view) {
        StringBuilder b = new StringBuilder();
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) b.append(p.getClass().getSimpleName()).append('<');
        return b.toString();
    }

    private static String name(View view) {
        String id = "";
        try {
            id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException generated) {
            // an id the code made
        }
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id)
                + (view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "");
    }
}
