package com.pingan.wanlitong.business.laba.resultupload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pingan.wanlitong.business.laba.bean.LabaResultBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The slot machine's result upload: stored spins go to the server and leave the store once it accepts them. */
@RunWith(RobolectricTestRunner.class)
public class UploadLabaResultsServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void storedSpinsAreUploadedAndThenRemoved() throws Exception {
        // Spins of an earlier test in this JVM may still be stored; they go up too.
        int stored = LabaResultRecordStore.INSTANCE.getRecordCount();
        LabaResultBean spin = new LabaResultBean();
        spin.setuuId("U1");
        spin.setMemberId("M1");
        spin.setResTime("2026-12-16 03:00:00");
        spin.setTimeoutFlag("0");
        spin.setImageCode("lemon,lemon,mango");
        LabaResultRecordStore.INSTANCE.insertRecord(spin);
        assertEquals(stored + 1, LabaResultRecordStore.INSTANCE.getRecordCount());

        Robolectric.buildService(UploadLabaResultsService.class).create().startCommand(0, 1);
        for (int i = 0; i < 100 && LabaResultRecordStore.INSTANCE.getRecordCount() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, LabaResultRecordStore.INSTANCE.getRecordCount());
    }
}
