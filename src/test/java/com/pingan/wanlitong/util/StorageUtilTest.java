/*
 * Sets the external storage state through Robolectric, asks StorageUtil to refresh its free-space
 * figure, then reads back directory paths or the stored size. The boolean from updateAvailableSize
 * reports whether storage could be used. When it can, the app, image and temp directories must
 * exist on disk afterwards.
 */
package com.pingan.wanlitong.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StorageUtilTest {

    @Test
    public void mountedStorageGetsTheAppDirectories() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(StorageUtil.updateAvailableSize());
        assertTrue(new File(StorageUtil.getAppDir()).isDirectory());
        assertTrue(new File(StorageUtil.getImageDir()).isDirectory());
        assertTrue(new File(StorageUtil.getTmpDir()).isDirectory());
    }

    @Test
    public void unmountedStorageReportsNoSpace() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(StorageUtil.updateAvailableSize());
        // After a failed update, the stored size reads 0.
        assertEquals(0, StorageUtil.getAvailableSize());
    }
}
