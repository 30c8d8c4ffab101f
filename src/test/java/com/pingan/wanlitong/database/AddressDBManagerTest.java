package com.pingan.wanlitong.database;

import static org.junit.Assert.assertFalse;

import android.content.Context;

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
}
