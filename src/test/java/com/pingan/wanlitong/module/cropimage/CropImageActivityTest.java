/*
 * Writes a 40 by 20 PNG into the cache directory, passes its path and the square flag as extras,
 * and drives the crop screen through its rotate and use buttons. The result code and the rewritten
 * file are then read back. Before launch, external storage is marked mounted and given registered
 * block counts, so the screen runs with storage available.
 */
package com.pingan.wanlitong.module.cropimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.pingan.wanlitong.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import static org.robolectric.Shadows.shadowOf;

/** The avatar crop: "use" writes the centre square back over the picture and returns OK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CropImageActivityTest {

    @Test
    public void useWritesTheSquareBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100000 total, free and available blocks for the storage root.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class);
        intent.putExtra("STRING_IMAGE_PATH", file.getPath());
        intent.putExtra("BOOL_USE_SQUARE_IMAGE", true);
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        // Rotating turns 40x20 into 20x40, but the centre square's side is still min(40, 20) = 20,
        // so the size checks below hold either way.
        activity.findViewById(R.id.iv_crop_rotate).performClick();
        activity.findViewById(R.id.iv_crop_use).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The same file is decoded again, which shows that "use" overwrote it in place, turning
        // 40x20 into 20x20.
        Bitmap saved = BitmapFactory.decodeStream(new java.io.FileInputStream(file));
        assertEquals(20, saved.getWidth());
        assertEquals(20, saved.getHeight());
    }
}
