/*
 * Stores one boolean per guide screen in the "payGuideAndGewara" preferences file, keyed by the
 * constants below. Flags that were never saved read as true, and saves are written synchronously
 * with commit.
 */
package com.pingan.wanlitong.database;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

public class PayGuideSharedPreferences {

 	public static final String GUIDE_INDEX = "guide_index";
	public static final String GUIDE_ACCOUNT = "guide_account";
	public static final String GUIDE_NEAR = "guide_near";
 	public static final String GUIDE_GEWARA = "guide_gewara";
	public static final String GUIDE_EXCHANGE="guide_exchange";
	private SharedPreferences guidePayPreference;

	public PayGuideSharedPreferences(Activity context) {
		guidePayPreference = context.getSharedPreferences("payGuideAndGewara",
				Application.MODE_PRIVATE);
	}

	public boolean getInitValue(String guide) {
		// Defaults to true, so a guide that was never saved counts as not yet shown.
		return guidePayPreference.getBoolean(guide, true);
	}

	public void saveInitValue(String guide, boolean initvalue) {
		guidePayPreference.edit().putBoolean(guide, initvalue).commit();
	}
}
