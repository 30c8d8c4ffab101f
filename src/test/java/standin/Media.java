package standin;

import android.content.Context;
import android.util.TypedValue;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's media: Robolectric's media player prepares only what it is told the length of. This tells it the app's
 * raw sounds with the length that their files give, as a device's player reads it, so that MediaPlayer.create
 * prepares them (the slot machine's background music). Robolectric forgets it after each test: call it in each.
 * It also plays the device's media provider, camera and gallery for the pictures a page asks for (answerMediaScans,
 * takePhoto, pickImage).
 */
public final class Media {

    private Media() {
    }

    public static void prepareRawSounds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (Field field : com.pingan.wanlitong.R.raw.class.getFields()) {
            int id = field.getInt(null);
            TypedValue value = new TypedValue();
            app.getResources().getValue(id, value, true);
            if (value.string == null || !value.string.toString().endsWith(".wav")) {
                continue;
            }
            try (InputStream raw = new BufferedInputStream(app.getResources().openRawResource(id));
                    AudioInputStream sound = AudioSystem.getAudioInputStream(raw)) {
                AudioFormat format = sound.getFormat();
                int millis = (int) (sound.getFrameLength() * 1000 / format.getFrameRate());
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                        + id), new ShadowMediaPlayer.MediaInfo(millis, 0));
            }
        }
    }

    /**
     * The device's media provider, which Robolectric lacks: it answers the scan that Android makes of a file:// camera
     * output for an app that targets below SDK 30 (Intent.maybeConvertFileToContentUri) with a content Uri of the file,
     * and opens such a Uri on its file. Call it in each test; it mounts the external storage with free room, as on a device.
     */
    public static void answerMediaScans() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        org.robolectric.Robolectric.setupContentProvider(MediaProvider.class, android.provider.MediaStore.AUTHORITY);
    }

    /** The camera app's part: writes a photo to the output that the capture intent names and returns RESULT_OK. */
    public static void takePhoto(android.app.Activity activity, android.content.Intent capture) throws java.io.IOException {
        takePhoto(activity, capture, photo());
    }

    /** The same, with the given picture as the photo. */
    public static void takePhoto(android.app.Activity activity, android.content.Intent capture, android.graphics.Bitmap photo) throws java.io.IOException {
        android.net.Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        org.robolectric.Shadows.shadowOf(activity).receiveResult(capture, android.app.Activity.RESULT_OK, new android.content.Intent());
    }

    /** The gallery's part: hands back a picture of the device's (a content Uri of the media provider), RESULT_OK. */
    public static void pickImage(android.app.Activity activity, android.content.Intent pick) throws java.io.IOException {
        java.io.File file = java.io.File.createTempFile("gallery", ".jpg");
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            photo().compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        org.robolectric.Shadows.shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(MediaProvider.uriOf(file.getPath())));
    }

    private static android.graphics.Bitmap photo() {
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF7A9CC6);
        return photo;
    }

    /** The media provider: scanned files by number (content://media/external/file/N). */
    public static final class MediaProvider extends android.content.ContentProvider {
        private static final java.util.List<String> FILES = new java.util.ArrayList<String>();

        static synchronized android.net.Uri uriOf(String path) {
            if (!FILES.contains(path)) {
                FILES.add(path);
            }
            return android.net.Uri.parse("content://" + android.provider.MediaStore.AUTHORITY + "/external/file/" + FILES.indexOf(path));
        }

        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            if ("scan_file".equals(method)) {
                out.putParcelable(android.content.Intent.EXTRA_STREAM, uriOf(arg));
            }
            return out;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            java.io.File file = new java.io.File(FILES.get(Integer.parseInt(uri.getLastPathSegment())));
            return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
