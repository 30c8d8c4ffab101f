package com.pingan.wanlitong.business.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.activity.PersonInfoActivity;
import com.pingan.wanlitong.module.cropimage.CropImageActivity;
import com.pingan.wanlitong.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import standin.Members;
import standin.Server;

/** Person info's avatar from the 我的 tab: a picture from the album, cut square on the crop screen, becomes the avatar. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoAvatarTest {

    @Before
    public void start() throws Exception {
        Server.start();
        Members.logIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with free storage
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        StorageUtil.updateAvailableSize();
    }

    @Test
    public void anAlbumPictureIsCutSquareAndShownAsTheAvatar() throws Exception {
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        info.findViewById(R.id.iv_avantar).performClick();
        assertTrue(info.findViewById(R.id.image_from_album).isShown());
        info.findViewById(R.id.image_from_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());

        File picture = File.createTempFile("album", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());

        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.iv_crop_use).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        Bitmap avatar = ((BitmapDrawable) ((ImageView) info.findViewById(R.id.iv_avantar)).getDrawable()).getBitmap();
        assertNotNull(avatar);
        assertEquals(avatar.getWidth(), avatar.getHeight());

        // Saved with a new nickname: the server keeps both, and the page opened again shows the nickname.
        saveNickname(info, "小明");
        PersonInfoActivity again = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        assertTrue(standin.Screens.awaitText(again.findViewById(R.id.et_buyah_nickname), "小明"));
    }

    /** A profile that tells no gender: the nickname is saved all the same. */
    @Test
    public void aProfileWithNoGenderIsSaved() throws Exception {
        Server.Route own = Server.route("/api/act/maia_member/st/get_profile",
                request -> Server.Reply.cms("\"result\":{\"profile\":{\"avatar\":\"\",\"nick\":\"积分达人\"}}"));
        try {
            saveNickname(openFor("13800000000"), "积分达人");
        } finally {
            Server.route("/api/act/maia_member/st/get_profile", own);
        }
    }

    /** A save that the server fails: the member is told, not left under a loading that never closes. */
    @Test
    public void aFailedSaveIsToldToTheMember() throws Exception {
        Server.Route own = Server.route("/api/act/maia_member/st/set_profile", request -> new Server.Reply(500, "text/plain", new byte[0]));
        try {
            PersonInfoActivity info = openFor("13800000000");
            info.findViewById(R.id.et_buyah_nickname).performClick();
            ((android.widget.EditText) info.findViewById(R.id.et_buyah_nickname)).setText("小明");
            ((android.view.View) org.robolectric.util.ReflectionHelpers.getField(info, "saveButton")).performClick();
            assertTrue(standin.Screens.dialogShows("网络连接失败"));
        } finally {
            Server.route("/api/act/maia_member/st/set_profile", own);
        }
    }

    /** Saves person info with the nickname typed in its field, as the title bar's save does. */
    private static void saveNickname(PersonInfoActivity info, String nickname) throws Exception {
        info.findViewById(R.id.et_buyah_nickname).performClick();
        ((android.widget.EditText) info.findViewById(R.id.et_buyah_nickname)).setText(nickname);
        java.lang.reflect.Field save = PersonInfoActivity.class.getDeclaredField("saveButton");
        save.setAccessible(true);
        ((android.view.View) save.get(info)).performClick();
        for (int i = 0; i < 200 && !info.isFinishing(); i++) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("编辑成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Person info as it opens for the member logged in, once it shows the member's login name. */
    private static PersonInfoActivity openFor(String loginName) throws Exception {
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        assertTrue(standin.Screens.awaitText(info.findViewById(R.id.tv_buyah_name), loginName));
        return info;
    }

    /**
     * A member that logs in after the first, who named itself 阿明 in person info and logged out from the drawer: the
     * drawer and person info show it its login name and no nickname, the drawer that name, a mobile, as its mobile, and the
     * first member's nickname stays its own.
     */
    @Test
    public void anotherMemberSeesNoneOfTheFirstsProfile() throws Exception {
        try {
            assertTrue(Members.logsIn("13900000061", "abc12345"));
            saveNickname(openFor("13900000061"), "阿明");
            Members.logOutFromTheDrawer();
            assertTrue(Members.logsIn("13900000062", "abc12345"));
            com.pingan.wanlitong.business.home.activity.HomeActivity home = Robolectric.buildActivity(
                    com.pingan.wanlitong.business.home.activity.HomeActivity.class).setup().get();
            assertTrue(standin.Screens.awaitText(home.findViewById(R.id.tv_name), "13900000062"));
            assertEquals("[139****0062]", ((android.widget.TextView) home.findViewById(R.id.tv_phone)).getText().toString());
            assertEquals("", ((android.widget.EditText) openFor("13900000062").findViewById(R.id.et_buyah_nickname)).getText().toString());
            Members.logOutFromTheDrawer();
            assertTrue(Members.logsIn("13900000061", "abc12345"));
            assertEquals("阿明", ((android.widget.EditText) openFor("13900000061").findViewById(R.id.et_buyah_nickname)).getText().toString());
        } finally {
            Members.logIn();
        }
    }
}
