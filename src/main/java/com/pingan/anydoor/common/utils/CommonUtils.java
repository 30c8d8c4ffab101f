package com.pingan.anydoor.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.garnonia.hyperion.core.hflog.HFLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

/** 
 * A common method library
 * 
 */
@SuppressLint("ShowToast")
public final class CommonUtils {


	private static final String TAG = "CommonUtils";
	/**
	 * Default returned by getJsonType when the type key is missing.
	 */
	private static String flagOn = "1";
	private static String flagOff = "0";
	private static String sharedConfig = "shared_config";


	/*------UI related start----------   1. pop prompt start-------------------------------*/

	/**
	 * a toast
	 *
	 * @param context <p/>
	 *                context
	 * @param message <p/>
	 *                text
	 * @param time    <p/>
	 *                display time
	 */
	public static void showToast(final Context context, final String message, final int time) {
		if (isEmptyString(message))
			return;
		// Blank or whitespace-only messages show nothing. The time argument is passed as the
		// toast duration.
		Toast.makeText(context, message, time).show();
	}

	private static int counter = 1;

	/**
	 * Shows a blank toast
	 *
	 * @param context <p/>
	 *                context
	 */
	@SuppressWarnings("unused")
	private static void showBlankToast(final Context context) {
		if (isEmptyString(""))
			return;
		Toast.makeText(context, "", Toast.LENGTH_LONG).show();
	}

	/**
	 * Multithreaded calls for Toast
	 *
	 * @param context  <p/>
	 *                 Context
	 * @param message  <p/>
	 *                 Show text
	 * @param mHandler Handler Use the current thread to create the
	 */
	private static void postToast(final Context context, final String message, final Handler mHandler) {
		// The toast is created and shown on the handler's thread; mHandler must be non-null.
		mHandler.post(new ToastRunnable(context, message));

	}

	/*------UI related methods end  ----------   1. pop prompt end-------------------------------*/


	/*------------  String utilities  start ----------- ----------------------------------------    */


	/**
	 * empty string checking
	 *
	 * @param S  <p/>
	 *           The string you want check.
	 * @return <p/>
	 * true : if empty string <p/>
	 * false: if nonempty string
	 */
	private static boolean isEmptyString(final String S) {
		return (S == null) || ("".equals(S.trim()));
	}

	/**
	 * blank string checking
	 *
	 * @param S  <p/>
	 *           The string you want check.
	 * @return <p/>
	 * true : if empty string or "null" <p/>
	 * false: if nonempty string or not "null"
	 */
	private static boolean isInvalidString(final String S) {
		// Also rejects the literal text null, case-sensitive; whitespace-only counts as blank.
		return ((S == null) || ("".equals(S.trim()))) || (S.equals("null"));
	}

	private static String defaultIfBlank(final String value, final String defaultValue) {
		if (isInvalidString(value)) {
			return defaultValue;
		} else {
			return value;
		}
	}

	
	/**
	 * date(yyyyMMddHHmmss) minus 6 months
	 *
	 * @param date <pre>
	 *             days(February 28, 31 days less than the 31st 6 months before to February 28, 31, 30 days)
	 *             </pre>
	 * @return the string of format yyyyMMddHHmmss
	 */
	public static String subtractMonths(final String date, final int monthOffset) {
		// Always moves back exactly six months; monthOffset is not read. Non-digits in the date
		// part return the input unchanged, but input shorter than 14 characters throws
		// StringIndexOutOfBoundsException.
		String dateReturn = date;
		int year = 2000;
		int month = 1;
		int day = 1;
		String time;
		try {
			year = Integer.parseInt(date.substring(0, 4));
			month = Integer.parseInt(date.substring(4, 6));
			day = Integer.parseInt(date.substring(6, 8));
			time = date.substring(8, 14);
		} catch (NumberFormatException nfe) {
			return date;
		}

		// Months 1 to 6 wrap into the previous year: March 2015 becomes September 2014, and June
		// becomes December.
		if (month <= 6) {
			year--;
			month = 12 - (6 - month);
		} else {
			month -= 6;
		}

		// The day is clamped to the target month's length: 20150831123000 becomes 20150228123000,
		// and in 2016 the day becomes 29.
		switch (month) {
			case 2: {
				final boolean leapYear = ((year % 4) == 0) && (((year % 100) != 0) || ((year % 400) == 0));
				if (leapYear) {
					if (day >= 29)
						day = 29;
				} else {
					if (day >= 28)
						day = 28;
				}
			}
			break;
			case 4:
			case 6:
			case 9:
			case 11: {
				if (day >= 30)
					day = 30;
			}
			break;
			default:
		}
		// Month and day are zero-padded to two digits; the year is written as parsed, without
		// padding.
		dateReturn = String.valueOf(year) + ((month < 10) ? ("0" + month) : month) + ((day < 10) ? ("0" + day) : day) + time;
		return dateReturn;
	}
	/*------------  Time utilities end ----------- ---------------------------- ------------------*/


	/**
	 * Get the current time format is yyyyMMddHHmmss
	 * @return
	 */
	public static String getCurrentTime() {
		// Same 14-character layout that subtractMonths expects. A new formatter is built on each
		// call, since a SimpleDateFormat instance is not thread-safe to share.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
	}

	/*-------------------------4. Resource operation ---------------------------------*/

	/**
	 * based on the resolution of the phone factor of conversion to movement, from px to convert dip or dp
	 *
	 * @param context  The context of the current screen
	 * @param pxValue  px value
	 * @return dip The value of
	 */
	private static int dipFromPx(final Context context, final float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		HFLogger.i(TAG, "px2dip" + pxValue + "," + "scale" + scale);
		// Adding 0.5 before truncation rounds positive values to the nearest integer: 50 px at
		// density 3.0 gives 16.67 + 0.5, so 17.
		return (int) (pxValue / scale + 0.5f);
	}
	
	
	/**
	 *Obtain the input stream data
	 * @param inStream Incoming stream data
	 * @return
	 */
	private static String readStream(final InputStream inStream,final String enCoder) {
		// Reads the whole stream into memory. Any failure, including an unknown encoding name,
		// returns an empty string. inStream is not closed here; the caller owns it.
		ByteArrayOutputStream outStream = null;
		byte[] buffer = null;
		String result = "";
		try {
			outStream = new ByteArrayOutputStream();
			buffer = new byte[1024];
			int len = -1;
			while ((len = inStream.read(buffer, 0, 1024)) != -1) {
				outStream.write(buffer, 0, len);
			}
			buffer = outStream.toByteArray();
			result = new String(buffer,enCoder);
		} catch (Exception e) {
			HFLogger.e(TAG, e);
		} finally {
			if (null != outStream) {
				try {
					outStream.flush();
					outStream.close();
				} catch (IOException e) {
					
				}

			}
		}
		return result;
	}
	
	/**
	 * hide the keyboard
	 */
	private static void hideKeyboard(final Activity mContext) {
		// Does nothing when no view has focus, because the window token comes from the focused
		// view.
		View focusedView = mContext.getCurrentFocus();
		if (focusedView != null) {
			((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
		}
	}


	/**
	 * Detection of asynchronous thread database table is empty
	 *
	 * @param db
	 * @param tabName
	 * @return
	 */
	public static boolean isTableEmpty(final SQLiteDatabase db, String tabName) {
		// Returns true when the table has at least one row, and false when it has none, when db or
		// tabName is null, or when the query fails.
		HFLogger.i("DBupdate", "isTableEmpty---》dbName" + db + "---->tabName：" + tabName);
		boolean result = false;
		if (null == tabName || null == db) {
			return result;
		}
		Cursor c = null;
		String sql = "select count(*) from " + tabName;
		try {
			c = db.rawQuery(sql, null);
			if (c.moveToNext()) {
				int count = c.getInt(0);
				if (count > 0) {
					result = true;
				}
			}

		} catch (Exception e) {
			HFLogger.e(TAG, e);
		} finally {
			if (null != c)
				c.close();
		}
		HFLogger.i("DBupdate", "isTableEmpty---》result----->" + result);
		return result;
	}

	/**
	 * Whether the year is a leap year
	 *
	 * @param year
	 * @return <p/>
	 * If it is a leap year return true <p/>
	 * Otherwise, return false
	 */
	private static boolean isLeapYear(final int year) {
		return (((year % 4) == 0) && (((year % 100) != 0) || ((year % 400) == 0)));
	}


	/*-------------------------5.2  Application Page Information------------------------------*/




	/**
	 * Application Activity
	 */
	private static List<Activity> activityStack = new ArrayList<Activity>();



	/*-------------------------5.3  Database Advanced Options------------------------------*/
	/**
	 * Whether database table  Exists
	 *
	 * @param db
	 * @param tabName
	 * @return
	 */
	public static boolean isTableExist(final SQLiteDatabase db, final String tabName) {

		HFLogger.i("DBupdate", "isTableExist---》dbName" + db + "---->tabName：" + tabName);
		boolean result = false;
		if (null == db) {
			return result;
		}

		Cursor cursor = null;
		try {
			String sql = "select count(*) from sqlite_master where type =" + "'table' and name =?";
			// The name is trimmed and bound as an argument; a null tabName throws inside the try
			// and yields false. SQLite compares it case-sensitively here.
			cursor = db.rawQuery(sql, new String[] { tabName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}

		} catch (Exception e) {

		} finally {

			if (null != cursor)
				cursor.close();
		}
		HFLogger.i("DBupdate", "isTableExist---》result----->" + result);
		return result;
	}


	/**
	 * Wifi environment detection
	 *
	 * @param context
	 * @return
	 */
	private static boolean isWifiConnected(final Context context) {
		// Only the active network is checked; no active network means false.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		if (null != activeNetInfo) {
			return (ConnectivityManager.TYPE_WIFI == activeNetInfo.getType());
		}
		return false;
	}

	/**
	 * Whether the application is in the foreground
	 *
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private static boolean isAppForeground(final Context context) {
		final ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		final String packageName = context.getApplicationContext().getPackageName();
		final List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		// Matches only the process named exactly after the package, and only when its importance
		// is exactly foreground.
		for (final ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process is generally the default package name
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				return true;
		}

		return false;
	}


	/**
	 * get the app version code, reserved
	 *
	 * @param context
	 * @return
	 */
	private static int getVersionCode(final Context context) {
		// 0 when the package lookup fails.
		int versionCode = 0;
		final PackageManager packageManager = context.getPackageManager();
		try {
			final PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			HFLogger.e(TAG, e.toString());
		}
		return versionCode;
	}

	/**
	 * get the app versionname
	 *
	 * @param context
	 * @return
	 */
	private static String getVersionName(final Context context) {
		// null when the package lookup fails.
		String name = null;
		final PackageManager packageManager = context.getPackageManager();
		try {
			final PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			name = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			HFLogger.e(TAG, e.toString());
		}
		return name;
	}

	/**
	 * network link status detection
	 *
	 * @param context <p/>
	 *                the context of a clear screen
	 * @return boolean
	 * <p/>
	 * <p/>
	 * true : network connect<p/>
	 * false: network disconnect
	 */
	public static boolean isNetworkAvailable(final Context context) {
		boolean result = false;
		if (context != null) {
			ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// There are connectivity through the wifi and gprs, so you need to judge whether any network state is connected
			if (mConnMgr != null) {
				// Checks every network, not only the active one; the first in the CONNECTED state
				// gives true.
				NetworkInfo[] mNetworkInfo = mConnMgr.getAllNetworkInfo();
				if (mNetworkInfo != null) {
					for (int i = 0; i < mNetworkInfo.length; i++) {
						if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
							result = true;
							return result;
						}
					}
				}
			}
		}
		return result;
	}


	/*-------------------------7. Security algorithm------------------------------*/

	/**
	 * Use the Base64 encoding algorithm to encode the string
	 *
	 * @param str <p/>
	 *            The plain text.
	 * @return String <p/>
	 * The encoded result.
	 */
	private static String encodeBase64(final String str) {
		// str must be non-null. getBytes uses the platform default charset, and NO_WRAP keeps the
		// output free of line breaks.
		return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
	}

	/**
	 * Using Base64 to decode the string
	 *
	 * @param str <p/>
	 *            The encoded text.
	 * @return String <p/>
	 * The decoded text.
	 */
	private static String decodeBase64(final String str) {
		String result = null;
		if (str != null) {
			try {
				// Input that is not valid Base64 throws here and returns null, the same as for
				// null input.
				final byte[] decode = Base64.decode(str, Base64.NO_WRAP);
				result = new String(decode);
			} catch (Exception e) {
				HFLogger.e(TAG, e.toString());
			}
		}
		return result;
	}


	/**
	 * Converts a pixel value to sp
	 *
	 * @param context The context of the current screen
	 * @param spValue px value
	 * @return sp value
	 */
	private static int px2sp(final Context context, final float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		HFLogger.i(TAG, "px2sp" + spValue + "," + "scale" + fontScale);
		// scaledDensity includes the user's font size setting; rounding works as in dipFromPx.
		return (int) (spValue / fontScale + 0.5f);
	}

    /**
	 * compress key
	 *
	 * @param str <p/>
	 * @return String <p/>
	 * Compression substring
	 */
	private static String compressKey(final String str) {
		// Example for abc: abc + cba gives abccba, which is doubled to 48 characters; keeping
		// every even index gives acb eight times, 24 characters. Longer input is not doubled, and
		// only its first 48 characters are sampled.
		String result = "";
		if (str == null) {
			return result;
		}

		// string concatenation
		final StringBuilder reverseStr = new StringBuilder(str);
		result = str + reverseStr.reverse();

		// If the original data is < 48 characters string concatenation into a
		// 48-bit
		while (result.length() < 48) {
			result = result + result;
		}
		// To the original data in accordance with two compression, 48 bytes
		// compressed to 24 bytes
		StringBuilder encKey = new StringBuilder();
		for (int i = 0; i < 48; i++) {
			if (i % 2 != 0)
				continue;
			encKey.append(result.charAt(i));
		}

		return encKey.toString();
	}


	/**
	 * Take the content from the JSON data[content]
	 * @param msgExtras
	 *
	 * @return
	 */
	private static String getJsonContent(final String msgExtras) {
		// Empty input, invalid JSON and a missing content key all return an empty string.
		if (TextUtils.isEmpty(msgExtras)) {
			return "";
		}
		try {
			final JSONObject jsonObject = new JSONObject(msgExtras);
			return jsonObject.optString("content", "");
		} catch (Exception e) {
			HFLogger.e(TAG, e.toString());
			return "";
		}

	}
	
	/**
	 * Take the type from the JSON data[type]
	 * @param msgExtras
	 * @return
	 */
	private static String getJsonType(final String msgExtras) {
		if (TextUtils.isEmpty(msgExtras)) {
			return "";
		}
		try {
			final JSONObject jsonObject = new JSONObject(msgExtras);
			// A missing type key yields flagOn, but empty input or invalid JSON yields an empty
			// string.
			return jsonObject.optString("type", flagOn);
		} catch (Exception e) {
			HFLogger.e(TAG, e.toString());
			return "";
		}

	}
	
	/**
	 * Messages in the key [usernames] into a collection
	 * @param msgExtras
	 * @return
	 */
	private static Set<String> parseUsernames(final String msgExtras) {
		Set<String> usernames = new HashSet<String>();
		if (TextUtils.isEmpty(msgExtras)) {
			return usernames;
		}
		try {
			final JSONObject messageJsonObject = new JSONObject(msgExtras);
			final String usernamesString = messageJsonObject
					.optString("usernames");
			if (!TextUtils.isEmpty(usernamesString)) {
				// Items are not trimmed, and duplicates collapse: "a, b,,a" gives a, " b" and an
				// empty string. split drops trailing empty items.
				final String[] userNameArray = usernamesString.split(",");
				for (int i = 0; userNameArray != null && i < userNameArray.length; i++) {
					usernames.add(userNameArray[i]);
				}
			}
		} catch (Exception e) {
			HFLogger.e(TAG, e.toString());
			return usernames;
		}
		return usernames;
	}


}
