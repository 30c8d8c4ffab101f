package com.pingan.wanlitong.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.pingan.wanlitong.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new region database version clears the flag that the copy reads, so the copy runs again. */
@RunWith(RobolectricTestRunner.class)
public class AddressDBManagerTest {

    @Test
    public void upgradeClearsTheCopiedFlag() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("address", 0).edit().putBoolean("isLoadAddress2", true).commit();
        new AddressDBManager(context, 2).onUpgrade(null, 1, 2);
        assertFalse(context.getSharedPreferences("address", 0).getBoolean("isLoadAddress2", true));
    }

    /** A file that a broken-off copy left is replaced by the next copy, which holds the provinces. */
    @Test
    public void aFileLeftByABrokenOffCopyIsReplaced() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File db = context.getDatabasePath(AddressDBManager.DATABASE_NAME);
        db.getParentFile().mkdirs();
        Files.write(db.toPath(), "SQLite format 3".getBytes("UTF-8"));
        AddressDBManager manager = new AddressDBManager(context);
        assertTrue(manager.writeDatabaseToSqlite(R.raw.address2, "com.pingan.wanlitong"));
        try (Cursor provinces = manager.getReadableDatabase().query("T_Province", null, null, null, null, null, null)) {
            assertEquals(34, provinces.getCount());
        }
    }
}
