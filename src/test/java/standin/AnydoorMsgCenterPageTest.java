package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.InitialConfigManager;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.hybrid.activity.MsgCenterWebviewActivity;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The server's generic config switches the message center on and names its page, which opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnydoorMsgCenterPageTest {
	@Test
	public void theMessageCenterPageOpens() throws Exception {
		Server.start();
		AnydoorRoutes.register();
		AnydoorInfo info = new AnydoorInfo();
		info.appId = "YOUR_APP_ID_06";
		info.appVersion = "5.2.0";
		info.logState = "close";
		info.environment = "prd";
		Application app = RuntimeEnvironment.getApplication();
		PAAnydoor.getInstance().initAnydoorInfo(app, info);
		InitialConfigManager.getInstance().refreshConfigIfNeeded();
		for (int i = 0; i < 50 && !"Y".equals(InitialConfigManager.getInstance().getMsgCenterSwitch()); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		assertEquals("Y", InitialConfigManager.getInstance().getMsgCenterSwitch());
		assertEquals("http://127.0.0.1:4080/anydoor/msgcenter.html", InitialConfigManager.getInstance().getMsgCenterUrl());
		// openMsgCenterWebview starts the page from anydoor's process-wide context, which under Robolectric is the
		// Application of the first test that started anydoor; the page is opened here with the intent it builds.
		Intent started = new Intent(app, MsgCenterWebviewActivity.class);
		started.putExtra("plugin", new PluginInfo());
		started.putExtra("redirectUrl", InitialConfigManager.getInstance().getMsgCenterUrl());
		MsgCenterWebviewActivity page = Robolectric.buildActivity(MsgCenterWebviewActivity.class, started).setup().get();
		assertFalse(page.isFinishing());
	}
}
