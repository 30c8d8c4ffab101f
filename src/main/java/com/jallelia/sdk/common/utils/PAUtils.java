/*
 * Static helpers for debug logging, safe list access, reading asset and classpath resources, and
 * toasts. Logging through e and d goes through DEBUG, which is false and is not changed anywhere
 * in this class. The toast helpers share one Toast, one Handler and a queue of texts. showToast
 * with a JSONArray queues the texts, and mRunnable shows them one after another every TOAST_TIME
 * milliseconds. Either showToast variant first cancels any pending run, so a new call replaces an
 * unfinished sequence.
 */
package com.jallelia.sdk.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;

public class PAUtils {
    /**
     * Delay in milliseconds before the first queued toast and between later ones.
     */
    private static final int TOAST_TIME = 2000;
    private static boolean DEBUG = false;


    /**
     * Returns "" when the list is null or the index is past its end.
     */
    public static String getArg(ArrayList<String> args, int index) {
        if (args != null && args.size() > index)
            return args.get(index);
        return "";
    }

    public static void e(String msg) {
        if (PAUtils.DEBUG)
            Log.e("pafsdk", msg);
    }

    public static void d(String msg) {
        if (PAUtils.DEBUG)
            Log.d("pafsdk", msg);
    }

    /**
     * Joins the asset's lines without line breaks and decodes with the platform default charset.
     * On an IOException the text read so far is returned, possibly "".
     */
    public static String getAssertContent(Activity activity, String fileName) {
        InputStream is = null;
        StringBuilder sb = new StringBuilder();
        try {
            is = activity.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String text;

            while ((text = reader.readLine()) != null) {
                sb.append(text);
                PAUtils.e("--" + text);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        PAUtils.e(sb.toString());
        return sb.toString();
    }

    /**
     * One shared Toast, so each new text replaces the visible one instead of stacking.
     */
    static Toast mToast;

    public static void showToast(Context context, String text) {
        // Cancels a pending queued toast so it cannot overwrite this text.
        removeCallbacks();
        if (mToast == null) {
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    static Handler mHandler;
    static ArrayList<String> mToastArray;
    /**
     * Each run shows the head of the queue and schedules itself again. For a queue [a, b], the
     * first run shows a and leaves [b]; 2000 ms later it shows b and clears the list. The run
     * after that finds the list empty and resets mHandler and the queue.
     */
    static Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            if (mToastArray != null) {
                if (mToastArray.size() == 1) {
                    mToast.setText(mToastArray.get(0));
                    mToast.show();
                    if (mHandler != null)
                        mHandler.postDelayed(mRunnable, TOAST_TIME);
                    mToastArray.clear();
                    return;
                }
                if (mToastArray.size() > 1) {
                    mToast.setText(mToastArray.get(0));
                    mToast.show();
                    if (mHandler != null)
                        mHandler.postDelayed(mRunnable, TOAST_TIME);
                    mToastArray.remove(0);
                    return;
                }
            }

            // Teardown: drops the Handler so the next list creates a fresh one, and leaves an
            // empty queue.
            if (mHandler != null)
                mHandler.removeCallbacks(mRunnable);
            mHandler = null;
            mToastArray = new ArrayList<String>();

            return;
        }
    };

    /**
     * toastList must not be null. The first text appears only after TOAST_TIME, because the
     * runnable is posted rather than run, and the Toast created here is not shown directly.
     */
    @SuppressLint("ShowToast")
    public static void showToast(Context context, JSONArray toastList) {
        removeCallbacks();

        final int count = toastList.length();
        if (count == 0)
            return;
        mToastArray = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            mToastArray.add(toastList.optString(i));
        }
        // An existing Toast is reused, so it keeps the context it was first made with.
        if (mToast == null) {
            mToast = Toast.makeText(context, mToastArray.get(0),
                    Toast.LENGTH_SHORT);
        }

        if (mHandler == null) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, usually the main thread.
            mHandler = new Handler();
        }

        mHandler.postDelayed(mRunnable, TOAST_TIME);
    }

    private static void removeCallbacks() {
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnable);
    }

    /**
     * properties中的内容始终为字符串,被加载到Properties中后,value的类型统一为String
     */
    public static Properties loadProperties(String resName) {
        Properties props = new Properties();
        InputStream in = null;
        try {
            in = PAUtils.class.getClassLoader().getResourceAsStream(
                    resName);
            if (in != null)
                props.load(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return props;
    }
}
