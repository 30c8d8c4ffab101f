/*
 * Covers finding a user name by ID card. check submits a card number on CheckIDActivity, and the
 * intent it starts builds SetNewNumberActivity. Its SMS step starts
 * UpLoadVerificationImageActivity with the found name, and the upload ends on
 * SubmitSuccessActivity. Pictures are either set directly on the activity's bitmap fields or come
 * through camera and gallery intents answered by standin.Media. One test reads back the size of
 * the saved camera file.
 */
package com.pingan.wanlitong.business.login.findname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.pingan.wanlitong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;
import standin.Server;

/** Find user name by ID card: the card, then the mobile's SMS code, then the card pictures for review. */
@RunWith(RobolectricTestRunner.class)
public class CheckIDActivityTest {

    @Before
    public void start() throws Exception {
        Server.start();
    }

    private static CheckIDActivity check(String cardNo) {
        CheckIDActivity activity = Robolectric.buildActivity(CheckIDActivity.class, new Intent().putExtra("submit_type", 1)).setup().get();
        ((EditText) activity.findViewById(R.id.et_id_type)).setText("身份证");
        ((EditText) activity.findViewById(R.id.et_id_number)).setText(cardNo);
        // Returns right after the tap; callers wait for the next screen or a dialog.
        activity.findViewById(R.id.btn_submit).performClick();
        return activity;
    }

    @Test
    public void theMembersCardLeadsThroughTheSmsCodeToTheUpload() throws Exception {
        Intent next = Screens.awaitStarted(check("110101199001011234"));
        SetNewNumberActivity phone = Robolectric.buildActivity(SetNewNumberActivity.class, next).setup().get();
        ((EditText) phone.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) phone.findViewById(R.id.et_wlt_login_code)).setText("2468");
        phone.findViewById(R.id.btn_obtaincode).performClick();
        // Waits up to 200 polls for the sent-code text to show before the SMS code is typed.
        for (int i = 0; i < 200 && !phone.findViewById(R.id.tv_wlt_login_validate_txt).isShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) phone.findViewById(R.id.et_code)).setText("111111");
        phone.findViewById(R.id.btn_find_name_submit).performClick();
        Intent upload = Screens.awaitStarted(phone);
        // The upload screen gets the found name in its uname extra.
        assertEquals("wltmember", upload.getStringExtra("uname"));

        UpLoadVerificationImageActivity images = Robolectric.buildActivity(UpLoadVerificationImageActivity.class, upload).setup().get();
        // Small 8x8 bitmaps fill both picture fields directly, skipping the camera and the
        // gallery.
        images.scanBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        images.idBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        images.findViewById(R.id.btn_upload_submit).performClick();
        assertEquals(SubmitSuccessActivity.class.getName(), Screens.awaitStarted(images).getComponent().getClassName());
    }

    @Test
    public void theCameraPhotoAndTheGalleryPictureAreUploaded() throws Exception {
        standin.Media.answerMediaScans();
        UpLoadVerificationImageActivity images = Robolectric.buildActivity(UpLoadVerificationImageActivity.class,
                new Intent().putExtra("uname", "wltmember")).setup().get();
        images.findViewById(R.id.rlyt_crop_img).performClick(); // 拍摄手持证件照片
        // The tap starts an image-capture intent, which is read back here and answered without any
        // camera app.
        Intent camera = shadowOf(images).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        standin.Media.takePhoto(images, camera);
        images.findViewById(R.id.rlyt_select_img).performClick();
        // The gallery tap's intent is answered the same way, with a picked image.
        standin.Media.pickImage(images, shadowOf(images).getNextStartedActivity());
        // Both previews hold a drawable once the two results have arrived.
        assertTrue("the photo and the picture show", ((android.widget.ImageView) images.findViewById(R.id.iv_crop_img)).getDrawable() != null
                && ((android.widget.ImageView) images.findViewById(R.id.iv_select_img)).getDrawable() != null);
        images.findViewById(R.id.btn_upload_submit).performClick(); // 上传
        assertEquals(SubmitSuccessActivity.class.getName(), Screens.awaitStarted(images).getComponent().getClassName());
    }

    /** A camera photo over the upload size (1600x1200) is shrunk to it (960x720), not enlarged. */
    @Test
    public void aLargeCameraPhotoIsShrunkToTheUploadSize() throws Exception {
        standin.Media.answerMediaScans();
        UpLoadVerificationImageActivity images = Robolectric.buildActivity(UpLoadVerificationImageActivity.class,
                new Intent().putExtra("uname", "wltmember")).setup().get();
        images.findViewById(R.id.rlyt_crop_img).performClick();
        Intent camera = shadowOf(images).getNextStartedActivity();
        // A 1600x1200 photo is handed in as the camera's result.
        standin.Media.takePhoto(images, camera, Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888));
        android.graphics.BitmapFactory.Options saved = new android.graphics.BitmapFactory.Options();
        saved.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the saved file's width and height, without decoding its
        // pixels.
        android.graphics.BitmapFactory.decodeFile(images.idImagePath, saved);
        // 1600x1200 scaled by 0.6 gives 960x720, which keeps the 4:3 ratio.
        assertEquals("960x720", saved.outWidth + "x" + saved.outHeight);
    }

    @Test
    public void anUnknownCardIsRefused() throws Exception {
        CheckIDActivity activity = check("110101199001019999");
        // An unknown card ends on a dialog, and no next screen starts.
        assertTrue(Screens.dialogShows("没有找到匹配的万里通账号"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
