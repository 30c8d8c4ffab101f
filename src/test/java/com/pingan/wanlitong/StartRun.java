package com.pingan.wanlitong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the start (README, "Start"): Robolectric creates the application named in the
 * manifest, this opens the manifest's launcher activity, lets the main looper run, and for each
 * screen that opens prints its class and visible texts and saves a PNG of it under target/start/.
 * {@code -Dstart.click=id1,id2=text} presses the views with these resource ids, one after the other, on
 * the screen that is open at the time, as a user would (a name that is no id presses the view showing that word;
 * an open dialog takes the presses first);
 * {@code id=text} types the text into that field, and BACK presses the device's back key. The host prepares the app's
 * sounds as a device would ({@link standin.Media}), answers the camera and the gallery with a picture, as a device's apps
 * would, and plays its WLAN ({@link standin.WifiDevice}: off, a ChinaNet hotspot in reach). Not a test of behaviour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = standin.WifiDevice.class)
public class StartRun {
    private final File dir = new File("target/start");
    private int screens;
    private final java.util.Deque<Activity> stack = new java.util.ArrayDeque<>();
    private final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();
    /** The screens below the top one, paused while another shows over them, and stopped while one covers them. */
    private final java.util.Set<Activity> paused = new java.util.HashSet<>();
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();

    /** The app's servers (README, "Server stand-in"): up before MyApplication sends its first request. */
    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        standin.Server.start(); // again in the test's environment, where the https listener's TLS works
        standin.Media.prepareRawSounds();
        standin.WifiDevice.chinaNetInReach();
        standin.Media.answerMediaScans();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        Activity current = open(launch);
        for (String name : clicks().split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            if ("BACK".equals(name)) { // the device's back key
                System.out.println("[start] back on " + current.getClass().getSimpleName());
                current.onBackPressed();
                current = follow(current);
                continue;
            }
            String[] typed = name.split("=", 2);
            int id = app.getResources().getIdentifier(typed[0], "id", app.getPackageName());
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // A finished screen's dialog went with its window, as on a device.
            android.content.Context owner = dialog == null ? null : dialog.getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            boolean dialogShown = dialog != null && dialog.isShowing() && !(owner instanceof Activity && ((Activity) owner).isFinishing());
            View screen = dialogShown ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
            View view = id == 0 ? find(screen, typed[0]) : screen.findViewById(id);
            if (view == null) {
                throw new IllegalStateException(current.getClass().getName() + " shows no view " + typed[0]);
            }
            if (typed.length == 2) {
                System.out.println("[start] type into " + typed[0] + " on " + current.getClass().getSimpleName());
                editText(view).setText(typed[1]);
                continue;
            }
            System.out.println("[start] click " + name + " on " + current.getClass().getSimpleName());
            press(view);
            current = follow(current);
        }
    }

    /** The presses, as -Dstart.click gives them. */
    protected String clicks() {
        return System.getProperty("start.click", "");
    }

    /** The view that shows the word. */
    protected View find(View screen, String word) {
        return standin.Screens.find(screen, word);
    }

    /** A press on the view, as a user would. */
    protected void press(View view) throws Exception {
        if (!tap(view)) {
            view.performClick();
        }
    }

    /**
     * A tap on words that take no tap of their own reaches the view around them that does, or the list as the row's
     * click; false when nothing around them takes it.
     */
    private static boolean tap(View view) {
        for (View child = view; !child.isClickable() && child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                return list.performItemClick(child, position, list.getItemIdAtPosition(position));
            }
            if (((View) child.getParent()).isClickable()) {
                return ((View) child.getParent()).performClick();
            }
        }
        return false;
    }

    /** The text field a user types into: the view itself, or the first one inside it. */
    private static android.widget.TextView editText(View view) {
        if (view instanceof android.widget.EditText || !(view instanceof android.view.ViewGroup)) {
            return (android.widget.TextView) view;
        }
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View child = ((android.view.ViewGroup) view).getChildAt(i);
            if (child instanceof android.widget.EditText || child instanceof android.view.ViewGroup) {
                android.widget.TextView field = editText(child);
                if (field instanceof android.widget.EditText) {
                    return field;
                }
            }
        }
        return null;
    }

    /** Opens the activity the intent names, shows it, then follows whatever it opens in turn. */
    private Activity open(Intent intent) throws Exception {
        ComponentName component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        if (component == null) {
            throw new IllegalStateException("no activity of the app answers " + intent);
        }
        Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode
                == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (Activity running : stack) {
                if (running.getClass() == cls) { // a single-task screen that runs comes back to the top with the intent
                    while (stack.peek() != running) {
                        Activity above = stack.pop();
                        above.finish();
                        org.robolectric.android.controller.ActivityController<? extends Activity> closed = controllers.remove(above);
                        end(above, closed);
                    }
                    controllers.get(running).newIntent(intent);
                    comeBack(running);
                    settle();
                    show(running);
                    return next(running);
                }
            }
        }
        if (!stack.isEmpty() && paused.add(stack.peek())) {
            controllers.get(stack.peek()).pause(); // as on a device, the screen below pauses while the new one shows
        }
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        android.content.res.TypedArray window = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        if (!stack.isEmpty() && !window.getBoolean(0, false) && !activity.getWindow().isFloating() && stopped.add(stack.peek())) {
            controllers.get(stack.peek()).stop(); // as on a device, a screen that another covers stops
        }
        window.recycle();
        controllers.put(activity, controller);
        stack.push(activity);
        settle();
        show(activity);
        return next(activity);
    }

    /** After a click: the screen it opened, the one below it when it closed, or the same screen as it is now. */
    private Activity follow(Activity activity) throws Exception {
        settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            return open(activity, next);
        }
        show(activity);
        return back(activity);
    }

    private Activity next(Activity activity) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? back(activity) : open(activity, next);
    }

    /** The device's camera and gallery (standin.Media) hand their picture back to the screen that asked for it. */
    private Activity open(Activity from, Intent intent) throws Exception {
        if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            System.out.println("[start] the camera takes a photo for " + from.getClass().getSimpleName());
            standin.Media.takePhoto(from, intent);
        } else if (Intent.ACTION_GET_CONTENT.equals(intent.getAction()) && String.valueOf(intent.getType()).startsWith("image/")) {
            System.out.println("[start] the gallery gives a picture to " + from.getClass().getSimpleName());
            standin.Media.pickImage(from, intent);
        } else {
            return open(intent);
        }
        return follow(from);
    }

    /** A screen that closed hands its result to the screen below it, which shows again, as Android does. */
    private Activity back(Activity activity) throws Exception {
        if (!activity.isFinishing() || stack.size() < 2 || stack.peek() != activity) {
            return activity;
        }
        stack.pop();
        org.robolectric.android.controller.ActivityController<? extends Activity> closed = controllers.remove(activity);
        end(activity, closed);
        Activity below = stack.peek();
        if (below.isFinishing()) {
            return back(below);
        }
        try {
            shadowOf(below).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        } catch (RuntimeException notForResult) {
            // opened with startActivity: no result goes back
        }
        comeBack(below);
        return follow(below);
    }

    /** A closed screen ends, as on a device. */
    private void end(Activity activity, org.robolectric.android.controller.ActivityController<? extends Activity> closed) {
        if (!paused.remove(activity)) {
            closed.pause();
        }
        if (!stopped.remove(activity)) {
            closed.stop();
        }
        closed.destroy();
    }

    /** A screen that shows again restarts where another covered it, and resumes. */
    private void comeBack(Activity activity) {
        paused.remove(activity);
        if (stopped.remove(activity)) {
            controllers.get(activity).restart();
        }
        controllers.get(activity).resume();
    }

    /** Lets the app's own threads post their results, then runs the main looper three seconds on. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) { // the server's answers arrive on other threads, as on a device
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        String name = activity.getClass().getName();
        System.out.println("[start] screen " + name + (activity.isFinishing() ? " (finishing)" : ""));
        for (String text : texts) {
            System.out.println("[start]   " + text);
        }
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   -> " + png.getPath());
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
