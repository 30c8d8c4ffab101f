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
}
