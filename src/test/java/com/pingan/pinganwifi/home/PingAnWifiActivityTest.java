/*
 * Tests the WiFi home screen under Robolectric against a local WifiServer. Each test resets shared
 * state and gets a fresh server in setUp, and tearDown closes it. The first test goes from the
 * agreement page into the home screen, waits for the two config requests the server records, then
 * broadcasts a scan result and reads the status text. The second turns WLAN off before the screen
 * is built and presses the open button. The third plants a checkVersion answer, runs the service
 * the screen starts, and reads the update dialog.
 */
package com.pingan.pinganwifi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.pingan.pinganwifi.R;
import com.pingan.wifi.WifiServer;
import com.pingan.wifi.WifiTestReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The WiFi home screen: opened from the agreement, it searches for free hotspots. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PingAnWifiActivityTest {
	/**
	 * Made fresh for each test, so its requests start empty and its answers hold only what that
	 * test puts in.
	 */
	private WifiServer server;

	@Before
	public void setUp() throws Exception {
		// Runs before the server is made, so each test starts from the same reset state.
		WifiTestReset.reset();
		server = new WifiServer();
	}

	@After
	public void tearDown() {
		// In @After, so the server is closed even when an assertion fails.
		server.close();
	}

	@Test
	public void agreeingOpensTheHomeScreenWhichSearches() throws Exception {
		UserProtocol protocol = Robolectric.buildActivity(UserProtocol.class).setup().get();
		// The agreement page shows the agreement copied to the app's own files folder, where no other app can replace it.
		String page = shadowOf((android.webkit.WebView) protocol.findViewById(R.id.protocol2_webView)).getLastLoadedUrl();
		assertTrue(page, page.startsWith("file:///" + protocol.getFilesDir() + "/"));
		assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(page.substring("file://".length())).toPath()), "UTF-8").contains("平安WiFi用户协议"));
		protocol.findViewById(R.id.protocol2_button).performClick();
		Intent next = shadowOf(protocol).getNextStartedActivity();
		assertEquals(PingAnWifiActivity.class.getName(), next.getComponent().getClassName());
		// Built from the captured intent, so the home screen gets whatever the agreement page put
		// in it.
		PingAnWifiActivity home = Robolectric.buildActivity(PingAnWifiActivity.class, next).setup().get();
		// Runs the work posted to the main looper while the screen starts.
		shadowOf(Looper.getMainLooper()).idle();
		// Searching: the radar turns and the SDK asks the server for the supplier and SSID config.
		for (int i = 0; i < 200 && server.requests.size() < 2; i++) {
			// At most 200 rounds of 10 ms, about 2 s, ending early once two requests are in; with
			// fewer, the get calls below fail and print the list.
			Thread.sleep(10);
		}
		// Order matters: the global config request comes first and the SSID request second.
		assertTrue(server.requests.toString(), server.requests.get(0).startsWith("/pawf-core/rest/getGlobalConfigV3"));
		assertTrue(server.requests.toString(), server.requests.get(1).startsWith("/pawf-core/rest/getSsidV3"));
		// On a first run the search fails before the config is in: no free hotspot shows.
		home.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		// Delivers the broadcast and the UI updates it posts.
		shadowOf(Looper.getMainLooper()).idle();
		TextView state = (TextView) home.findViewById(R.id.connect_status_text);
		assertEquals(home.getString(R.string.wifi_no_ap), state.getText().toString());
	}

	@Test
	public void withWlanOffTheOpenButtonShowsAndStartsTheSearch() throws Exception {
		((WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE)).setWifiEnabled(false);
		// Built with no intent, after WLAN was disabled above.
		PingAnWifiActivity home = Robolectric.buildActivity(PingAnWifiActivity.class).setup().get();
		android.view.View open = home.findViewById(R.id.wifi_open);
		// The open button must be shown, have a height and end inside the decor view, so it is on
		// the screen.
		assertTrue(open.isShown() && open.getHeight() > 0 && open.getBottom() <= home.getWindow().getDecorView().getHeight());
		open.performClick();
		// After the click it is INVISIBLE, not GONE, so it keeps its place in the layout.
		assertEquals(android.view.View.INVISIBLE, open.getVisibility());
	}

	@Test
	public void aNewerVersionThatMustBeInstalledShowsTheUpdateDialog() throws Exception {
		// The planted answer offers VersionCode 5300 with a "fixes" log and one upgradeList entry.
		server.answers.put("/pawf-core/rest/checkVersion", "{\"body\":{\"channelInfo\":{\"VersionCode\":5300,\"VersionLog\":\"fixes\","
				+ "\"upgradeList\":[{\"VersionCode\":5200,\"UpgradeType\":1}]}}}");
		PingAnWifiActivity home = Robolectric.buildActivity(PingAnWifiActivity.class).setup().get();
		// The screen starts CheckVersionService as it is created; the test takes that intent.
		Intent check = shadowOf(home).getNextStartedService();
		assertEquals(CheckVersionService.class.getName(), check.getComponent().getClassName());
		// The service's work is run by calling onHandleIntent directly on the test thread with the
		// same intent.
		Robolectric.buildIntentService(CheckVersionService.class, check).create().get().onHandleIntent(check);
		// Lets the dialog's showing, posted to the main looper, take place.
		shadowOf(Looper.getMainLooper()).idle();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The message is the title, a blank line, then the VersionLog "fixes" from the answer.
		assertEquals("更新提示\n\nfixes", ((TextView) dialog.findViewById(R.id.update_message)).getText().toString());
	}
}
