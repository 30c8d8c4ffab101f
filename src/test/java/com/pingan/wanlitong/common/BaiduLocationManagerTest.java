/*
 * Location values go in through two system properties that are set before init, and results come
 * back through two listener styles and the manager's own getters. Both listeners are registered
 * before the main looper runs. They are checked only after the looper is idled.
 */
package com.pingan.wanlitong.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.baidu.location.BDLocation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Location: the next fix goes to each waiting listener and becomes the "coordinate" parameter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaiduLocationManagerTest {

    @After
    public void clearSetting() {
        // Both properties are cleared so that no later test in the run reads these values.
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
    }

    @Test
    public void fixReachesTheListenersAndTheCoordinate() {
        System.setProperty("baidu.location.latitude", "22.5");
        System.setProperty("baidu.location.longitude", "114.25");
        BaiduLocationManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        final BDLocation[] got = new BDLocation[1];
        final double[] callback = new double[2];
        BaiduLocationManager.INSTANCE.getLocation(new BaiduLocationManager.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(BDLocation location) {
                got[0] = location;
            }
        });
        BaiduLocationManager.INSTANCE.getLocation(new BaiduLocationManager.LocationCallback() {
            @Override
            public void getLocation(double longitude, double latitude) {
                callback[0] = longitude;
                callback[1] = latitude;
            }
        });
        // The fix is delivered here, so neither listener has been called before this step.
        ShadowLooper.idleMainLooper();
        assertNotNull(got[0]);
        // The callback takes longitude first. 114.25 lands in slot 0 and 22.5 in slot 1, and both
        // are compared with zero tolerance.
        assertEquals(114.25, callback[0], 0);
        assertEquals(22.5, callback[1], 0);
        // The coordinate also puts longitude first, joined by a comma, giving "114.25,22.5".
        assertEquals("114.25,22.5", BaiduLocationManager.INSTANCE.getCoordinate());
        // The last-known location must equal the object the first listener received.
        assertEquals(got[0], BaiduLocationManager.INSTANCE.getLastKnownLocation());
    }
}
