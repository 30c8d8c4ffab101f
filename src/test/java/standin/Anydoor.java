package standin;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.hybrid.activity.CacheableWebViewActivity;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** anydoor as the app sets it up (its app id, version and environment), and a plugin's page opened as a plugin tap opens it. */
public final class Anydoor {

    private Anydoor() {
    }

    public static void init() {
        AnydoorInfo info = new AnydoorInfo();
        info.appId = "YOUR_APP_ID_06";
        info.appVersion = "5.2.0";
        info.logState = "close";
        info.environment = "prd";
        PAAnydoor.getInstance().initAnydoorInfo(RuntimeEnvironment.getApplication(), info);
    }

    /** A plain screen with anydoor's bar at its foot, as the app's home configures it (full-screen shade, one line). */
    public static android.app.Activity barOnAScreen() {
        init();
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.pingan.anydoor.common.model.AnyDoorViewConfig config = new com.pingan.anydoor.common.model.AnyDoorViewConfig();
        config.setFullScreenShade(true);
        config.setmPosition("bottom");
        config.setSingleLine(true);
        config.setVisible(true);
        PAAnydoor.getInstance().createAnydoorView(activity, config);
        return activity;
    }

    /** The page of plugin p1, which needs no login, at the url. */
    public static ActivityController<CacheableWebViewActivity> openPluginPage(String url) {
        PluginInfo plugin = new PluginInfo();
        plugin.pluginUid = "p1";
        plugin.needLogin = "N";
        plugin.url = url;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CacheableWebViewActivity.class).putExtra("plugin", plugin);
        return Robolectric.buildActivity(CacheableWebViewActivity.class, intent).setup();
    }
}
