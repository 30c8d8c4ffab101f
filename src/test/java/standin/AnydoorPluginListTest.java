/*
 * Checks that anydoor's plugin list comes from the local server: the server and its routes start,
 * anydoor initializes, the list is requested, and the test polls until the stored plugins load,
 * expecting three with 积分商城 first.
 */
package standin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.plugin.model.PluginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnydoorPluginListTest {
	@Test
	public void pluginsComeFromTheServer() throws Exception {
		Server.start();
		AnydoorRoutes.register();
		standin.Anydoor.init();
		PluginManager.getInstance().requestPluginList();
		PluginData data = null;
		// Each of up to 50 rounds runs 100 ms of main-looper time and sleeps 50 ms so the server's
		// answer can be stored, then rereads the plugins from the database.
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
			PluginManager.getInstance().loadPluginsFromDb();
			data = PluginManager.getPluginData();
			if (data != null && data.getData() != null && data.getData().size() > 0) break;
		}
		assertEquals(3, data.getData().size());
		assertEquals("积分商城", data.getData().get(0).title);
	}
}
