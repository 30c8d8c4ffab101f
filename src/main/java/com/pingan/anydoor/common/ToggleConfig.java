package com.pingan.anydoor.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.common.http.HttpManager;
import com.pingan.anydoor.common.http.HttpResponseCallback;
import com.pingan.anydoor.common.utils.PreferencesUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * anydoor's remote kill switch. The switch file (config key anydoor_config_android) lists SDK
 * versions that are switched off for all apps (forbiddenSdkList) and, per app (appItem), whether
 * anydoor is open there (appIsOpen) and versions switched off for it (appForbiddenSdkList). The
 * last file fetched is kept; until one says otherwise anydoor is on.
 */
public final class ToggleConfig {

	private static final String TAG = "ToggleConfig";
	private static final String CACHE_KEY = "anydoor_toggle_xml";
	private static ToggleConfig instance;
	private final Context context;
	private String appId;
	private boolean toggle = true;

	private ToggleConfig(Context context) {
		this.context = context;
	}

	public static synchronized ToggleConfig getInstance(Context context) {
		if (instance == null) {
			instance = new ToggleConfig(context);
		}
		return instance;
	}

	public boolean isToggle() {
		return toggle;
	}

	public void setAppId(String appId) {
		this.appId = appId;
		resetToggle();
		refreshConfig();
	}

	/** Works the switch out again from the last switch file fetched. */
	public void resetToggle() {
		String xml = PreferencesUtils.getStringWithDefault(context, CACHE_KEY, "");
		toggle = TextUtils.isEmpty(xml) || isOpen(xml, appId, ADConfigManager.getInstance().getConfig("version"));
	}

	/** Fetches the switch file; the next resetToggle applies it. */
	public void refreshConfig() {
		String url = ADConfigManager.getInstance().getConfig(AnydoorConfigConstants.OnlineURL.URL_ANYDOOR_SWITCH_XML_ANDROID);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		HttpManager.getInstance().get(url, null, new HttpResponseCallback() {
			@Override
			public void onSuccess(byte[] responseBody) {
				PreferencesUtils.saveString(context, CACHE_KEY, new String(responseBody));
			}

			@Override
			public void onFailure(Throwable error, byte[] responseBody) {
				HFLogger.i(TAG, "toggle config request failed");
			}
		});
	}

	static boolean isOpen(String xml, String appId, String sdkVersion) {
		boolean open = true;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			boolean inApp = false;
			boolean thisApp = false;
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("appItem".equals(name)) {
						inApp = true;
						thisApp = false;
					} else if ("appId".equals(name)) {
						thisApp = parser.nextText().trim().equals(appId);
					} else if ("appIsOpen".equals(name) && thisApp && !"true".equals(parser.nextText().trim())) {
						open = false;
					} else if ("version".equals(name) && (!inApp || thisApp)) {
						String version = parser.nextText().trim();
						if (!TextUtils.isEmpty(version) && sdkVersion != null && sdkVersion.startsWith(version)) {
							open = false;
						}
					}
				} else if (type == XmlPullParser.END_TAG && "appItem".equals(parser.getName())) {
					inApp = false;
				}
			}
		} catch (Exception e) {
			HFLogger.e(TAG, e);
		}
		return open;
	}
}
