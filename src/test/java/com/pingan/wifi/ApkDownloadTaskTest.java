package com.pingan.wifi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import cn.braretro.base.UpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's update download: one that fails closes its progress dialog and tells the caller. */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTaskTest {

    @Test
    public void aDownloadThatCannotConnectClosesTheProgressDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateManager manager = new UpdateManager(activity);
        boolean[] told = {false};
        manager.callback = () -> told[0] = true;
        // Nothing listens on this port, so the connection is refused.
        manager.downloadUrl = "http://127.0.0.1:1/update.apk";
        manager.progressDialog = new AlertDialog.Builder(activity).create();
        manager.progressDialog.show();

        manager.progressRunnable.run();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(manager.progressDialog.isShowing());
        assertTrue(told[0]);
    }
}
