package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.InitialConfigManager;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.hybrid.activity.CacheableWebViewActivity;
import com.pingan.anydoor.hybrid.activity.MsgCenterWebviewActivity;
import com.pingan.anydoor.module.app.ADAppManager;
import com.pingan.anydoor.module.app.AppDownloader;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.nativeui.app.AppBigItemView;
import com.pingan.anydoor.nativeui.pcenter.IconTitleView;
import com.pingan.anydoor.nativeui.plugin.DefaultPluginItem;
import com.pingan.pinganwifi.loading.LoadingActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

/** anydoor's bar as the home puts it on a 360x640 screen, with the stand-in's plugins and personal center entries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp")
public class AnydoorPanelTest {

	private static <T extends View> List<T> all(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				all(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
		return out;
	}

	/** The bar on a screen, its plugin list and config from the stand-in; loggedIn as the app's login hands the ticket on. */
	private Activity bar(boolean loggedIn) throws Exception {
		Server.start();
		// The bus's main-thread poster stays busy for good when an earlier test ended before its message ran: it starts afresh.
		java.lang.reflect.Field poster = de.greenrobot.event.EventBus.class.getDeclaredField("mainThreadPoster");
		poster.setAccessible(true);
		Object mainThread = poster.get(de.greenrobot.event.EventBus.getDefault());
		java.lang.reflect.Field busy = mainThread.getClass().getDeclaredField("handlerActive");
		busy.setAccessible(true);
		busy.setBoolean(mainThread, false);
		Activity activity = standin.Anydoor.barOnAScreen();
		if (loggedIn) {
			PAAnydoor.getInstance().setLoginInfo("ticket", "key", "amc");
		} else {
			PAAnydoor.getInstance().cleanloginInfo(activity, false);
		}
		PluginManager.getInstance().requestPluginList();
		InitialConfigManager.getInstance().refreshConfigIfNeeded();
		View decor = activity.getWindow().getDecorView();
		for (int i = 0; i < 50 && (all(decor, DefaultPluginItem.class, new ArrayList<>()).size() < 3
				|| InitialConfigManager.getInstance().getPersonalConfig().getCfgList() == null); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		return activity;
	}

	private static View cell(Activity activity, String title) {
		for (DefaultPluginItem item : all(activity.getWindow().getDecorView(), DefaultPluginItem.class, new ArrayList<>())) {
			if (title.equals(((PluginInfo) item.getTag()).title)) {
				return item;
			}
		}
		throw new AssertionError("no cell " + title);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pluginCellsShowTheirTitlesOnTheScreen() throws Exception {
		Activity activity = bar(false);
		List<DefaultPluginItem> cells = all(activity.getWindow().getDecorView(), DefaultPluginItem.class, new ArrayList<>());
		assertEquals(3, cells.size());
		// The knob draws its arc past its own bounds (its parents do not clip it): what it draws at its place on the screen
		// ends with the last column that it paints.
		View knob = all(activity.getWindow().getDecorView(), com.pingan.anydoor.nativeui.pcenter.ArcView.class, new ArrayList<>()).get(0);
		int[] knobAt = new int[2];
		knob.getLocationOnScreen(knobAt);
		Bitmap drawn = Bitmap.createBitmap(360, knob.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas screen = new Canvas(drawn);
		screen.translate(knobAt[0], 0);
		knob.draw(screen);
		int knobEnd = 0;
		for (int x = 0; x < drawn.getWidth(); x++) {
			for (int y = 0; y < drawn.getHeight(); y++) {
				if (Color.alpha(drawn.getPixel(x, y)) != 0) {
					knobEnd = x + 1;
				}
			}
		}
		assertTrue("the knob draws nothing on the screen", knobEnd > 0);
		for (DefaultPluginItem cell : cells) {
			assertTrue(cell.getWidth() + "x" + cell.getHeight(), cell.getWidth() >= 64 && cell.getHeight() >= 64);
			int[] at = new int[2];
			cell.getLocationOnScreen(at);
			assertTrue(at[1] + cell.getHeight() <= 640);
			for (TextView text : all(cell, TextView.class, new ArrayList<>())) {
				assertTrue(text.getText() + " " + text.getRight(), text.getRight() <= cell.getWidth() && text.getBottom() <= cell.getHeight());
				// The personal center's knob (its arc at the screen's left edge) leaves the words free.
				int[] word = new int[2];
				text.getLocationOnScreen(word);
				assertTrue(text.getText() + " at " + word[0] + " under the knob to " + knobEnd, word[0] >= knobEnd);
			}
		}
		for (IconTitleView entry : all(activity.getWindow().getDecorView(), IconTitleView.class, new ArrayList<>())) {
			assertTrue(entry.getWidth() >= 48 && entry.getHeight() >= 40);
		}
	}

	/** A plugin that the server sends without its colSpan counts as one cell when the bar reports the plugins it shows. */
	@Test
	public void theBarReportsThePluginsItShowsThoughOneHasNoColSpan() throws Exception {
		Activity activity = bar(false);
		((PluginInfo) cell(activity, "帮助").getTag()).colSpan = null;
		// A day later: the plugins reported at the bar's start may be reported again.
		PreferencesUtils.saveString(PAAnydoor.getInstance().getContext(), "plugin_talkingdata", "");
		TCAgent.EVENTS.clear();
		PAAnydoor.getInstance().getAnydoorView().getFlowLayout().setCenterVisibility(View.VISIBLE);
		ShadowLooper.idleMainLooper();
		boolean reported = false;
		for (String event : TCAgent.EVENTS) {
			reported |= event.contains("|插件曝光|") && event.contains("Pluginid=PA00000000000002");
		}
		assertTrue(TCAgent.EVENTS.toString(), reported);
	}

	@Test
	public void personalCenterEntriesOpenTheirPages() throws Exception {
		Activity activity = bar(true);
		List<IconTitleView> entries = all(activity.getWindow().getDecorView(), IconTitleView.class, new ArrayList<>());
		// The entries drop a tap within 500 ms of the last one.
		Thread.sleep(600);
		entries.get(0).performClick();
		Intent assets = shadowOf(activity).getNextStartedActivity();
		assertEquals(CacheableWebViewActivity.class.getName(), assets.getComponent().getClassName());
		assertEquals("http://127.0.0.1:4080/anydoor/plugin/assets.html", ((PluginInfo) assets.getSerializableExtra("plugin")).url);
		Thread.sleep(600);
		entries.get(1).performClick();
		Intent messages = shadowOf(activity).getNextStartedActivity();
		assertEquals(MsgCenterWebviewActivity.class.getName(), messages.getComponent().getClassName());
		assertEquals("http://127.0.0.1:4080/anydoor/msgcenter.html", ((PluginInfo) messages.getSerializableExtra("plugin")).url);
	}

	@Test
	public void theWifiPluginOpensTheWifiLoadingScreenWithTheTicketAndKey() throws Exception {
		Activity activity = bar(true);
		// The plugin cells drop a tap within 700 ms of the last one.
		Thread.sleep(800);
		cell(activity, "免费WiFi").performClick();
		Intent loading = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
		assertEquals("ticket", loading.getStringExtra("ssoTicket"));
		assertEquals("0123456789abcdef", loading.getStringExtra("secretKey"));
	}

	/** A downloaded app opens in the installer that the device has, under whatever name its maker gave it. */
	@Test
	public void aDownloadedAppOpensInTheDevicesInstaller() throws Exception {
		standin.Anydoor.init();
		Application app = RuntimeEnvironment.getApplication();
		// anydoor keeps the context of the first test that started it for the whole run; the install starts from it.
		java.lang.reflect.Field context = PAAnydoor.class.getDeclaredField("mContext");
		context.setAccessible(true);
		context.set(PAAnydoor.getInstance(), app);
		ComponentName installer = new ComponentName("com.google.android.packageinstaller", "com.android.packageinstaller.InstallStart");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
		IntentFilter packages = new IntentFilter(Intent.ACTION_VIEW);
		packages.addCategory(Intent.CATEGORY_DEFAULT);
		packages.addDataScheme("file");
		packages.addDataType("application/vnd.android.package-archive");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, packages);
		// A start that no activity of the device takes fails, as on a device.
		shadowOf(app).checkActivities(true);
		AppDownloader.getInstance().installApk("com.pingan.haochezhu");
		Intent install = shadowOf(app).getNextStartedActivity();
		assertNotNull("the install did not start", install);
		assertEquals(Uri.fromFile(new java.io.File(AppDownloader.getInstance().getApkPath("com.pingan.haochezhu"))), install.getData());
		assertEquals(installer.getClassName(), app.getPackageManager().resolveActivity(install, 0).activityInfo.name);
	}

	/**
	 * A download request as a device makes it for this app, which targets SDK 19 and so keeps the legacy external
	 * storage: the folder is made and taken. Robolectric's request follows scoped storage (SDK 29 on), which takes only
	 * the standard folders and so refuses the app's /Download/06.
	 */
	@Implements(DownloadManager.Request.class)
	public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
		@RealObject
		private DownloadManager.Request request;

		@Implementation
		@Override
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			java.io.File dir = android.os.Environment.getExternalStoragePublicDirectory(dirType);
			if (!dir.isDirectory() && !dir.mkdirs()) {
				throw new IllegalStateException("Unable to create directory: " + dir.getAbsolutePath());
			}
			setDestinationFromBase(dir, subPath);
			return request;
		}
	}

	@Test
	@Config(shadows = LegacyStorageRequest.class)
	public void theDownloadCenterListsTheServersAppsAndOffersTheirDownload() throws Exception {
		Activity activity = bar(false);
		ADAppManager.getInstance().updateAppListIfNeeded();
		List<AppBigItemView> tiles = new ArrayList<>();
		for (int i = 0; i < 50 && tiles.size() < 2; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
			tiles = all(activity.getWindow().getDecorView(), AppBigItemView.class, new ArrayList<>());
		}
		assertEquals(2, tiles.size());
		assertTrue(Screens.shows(tiles.get(0), "平安好车主"));
		assertTrue(Screens.shows(tiles.get(1), "平安金管家"));
		Thread.sleep(800);
		// A tap turns the tile to its download button.
		tiles.get(0).performClick();
		View download = tiles.get(0).findViewById(com.pingan.anydoor.R.id.bigitem_progressBar);
		assertTrue(download.isShown() && download.hasOnClickListeners());
		// A tap on it starts the download of the app's package.
		download.performClick();
		ShadowLooper.idleMainLooper();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		assertEquals("http://127.0.0.1:4080/anydoor/app/haochezhu.apk",
				shadowOf(downloads.getRequest(((com.pingan.anydoor.module.app.model.AppInfo) tiles.get(0).getTag()).downloadid)).getUri().toString());
	}

}
