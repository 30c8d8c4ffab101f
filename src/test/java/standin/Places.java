package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pingan.wanlitong.common.BaiduLocationManager;

/** The device's place, which the location stand-in (com.baidu.location.LocationClient) reads from baidu.location.*. */
public final class Places {

    private Places() {
    }

    /** What a test does while the device stands somewhere. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the device in Beijing, then puts it back in its default place and the app's location with it. */
    public static void inBeijing(Steps steps) throws Exception {
        System.setProperty("baidu.location.city", "北京市");
        System.setProperty("baidu.location.latitude", "39.91");
        System.setProperty("baidu.location.longitude", "116.41");
        try {
            steps.run();
        } finally {
            System.clearProperty("baidu.location.city");
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
            BaiduLocationManager.INSTANCE.getLocation(location -> { });
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
