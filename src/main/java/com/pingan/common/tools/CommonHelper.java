/*
 * Gathers static helpers for an Android app. It converts dp to pixels and builds the sorted
 * key-value string used for request signing. It sets list and grid view heights computed from
 * their adapters, validates and masks form input, loads, saves and draws bitmaps, formats numbers
 * and distances, and reads network, device and process state. Each method works from its
 * arguments, the application singleton (read only by dipToPixel) and the system services it looks
 * up; the only mutable state is the views and files the callers pass in. isValidPassWord chains
 * the repeat and sequence checks, each mask method first runs its matching format check, and each
 * int formatter overload delegates to its string version.
 */
package com.pingan.common.tools;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pingan.wanlitong.common.MyApplication;
import com.tendcloud.tenddata.TCAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonHelper {

	/**
	 * Private, so the class is only used through its static members.
	 */
	private CommonHelper() {

	}

	/**
	 * Uses the application's display metrics rather than a caller's context, so the application
	 * singleton must already exist. At a density of 2.0, 15dp becomes 30 pixels, and the cast
	 * truncates any fraction.
	 */
	public static int dipToPixel(float dipValue) {

		DisplayMetrics dm = MyApplication.getInstance().getResources()
				.getDisplayMetrics();

		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, dm);

	}

	/**
	 * Keys that sortParameters leaves out of the signing string. The incoming key is lowercased
	 * before the comparison, so "Sign" or "PASSWORD" are excluded too.
	 */
	public static final String PARAM_SIGN = "sign";
	public static final String OLD_PASSWORD = "oldpassword";
	public static final String NEW_PASSWORD = "newpassword";
	public static final String PAY_PASSWORD = "paypassword";
	public static final String PASSWORD = "password";

	/**
	 * 按照字典排序的参数（去掉sign和各类密码参数），拼接成键值字符串
	 * 
	 * @param paramMap
	 *            需要排序的参数集合
	 * 
	 * @return 拼接后的字符串
	 */
	public static String sortParameters(Context context,
			Map<String, String> paramMap) {
		String signedStr = "";
		String strKey = "";
		String strVal = "";
		// The TreeMap orders keys by case-sensitive String order, so uppercase keys sort before
		// lowercase ones. parseString turns a null key or value into an empty string, and an empty
		// map yields an empty result.
		Map<String, String> sortedParamMap = new TreeMap<String, String>();
		Iterator<Map.Entry<String, String>> iter = paramMap.entrySet()
				.iterator();
		while (iter.hasNext()) {

			Map.Entry<String, String> entry = iter.next();
			strKey = StrUtil.parseString(entry.getKey(), "");
			if (!StrUtil.equals(strKey.toLowerCase(), PARAM_SIGN)
					&& !StrUtil.equals(strKey.toLowerCase(), OLD_PASSWORD)
					&& !StrUtil.equals(strKey.toLowerCase(), NEW_PASSWORD)
					&& !StrUtil.equals(strKey.toLowerCase(), PAY_PASSWORD)
					&& !StrUtil.equals(strKey.toLowerCase(), PASSWORD)) {
				strVal = StrUtil.parseString(entry.getValue(), "");
				sortedParamMap.put(strKey, strVal);
			}

		}

		iter = sortedParamMap.entrySet().iterator();
		while (iter.hasNext()) {

			Map.Entry<String, String> entry = iter.next();

			// Keys and values are joined with no separator between them: {b=2, a=1, sign=x} gives
			// "a1b2".
			signedStr += entry.getKey() + entry.getValue();

		}

		return signedStr;

	}

	/**
	 * Null-tolerant string helpers that sortParameters uses so null keys and values become empty
	 * strings instead of throwing.
	 */
	public static class StrUtil {
		public StrUtil() {

		}

		public static boolean equals(String arg1, String arg2) {

			return arg1 == null ? arg2 == null : arg1.equals(arg2);

		}

		public static String parseString(Object obj, String strDefval) {

			return obj == null ? strDefval : obj.toString();

		}
	}

	/**
	 * 解决listview在scrollview中只显示一个的问题
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {

		// 获取ListView对应的Adapter

		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {

			return;

		}

		int totalHeight = 0;

		// Each item is built fresh by getView with no recycled view and measured with 0 specs,
		// which means UNSPECIFIED, so each item reports its natural height. Each call therefore
		// creates one view per adapter item.
		int len = listAdapter.getCount();

		for (int i = 0; i < len; i++) {

			// listAdapter.getCount()返回数据项的数目

			View listItem = listAdapter.getView(i, null, listView);

			// 计算子项View 的宽高
			listItem.measure(0, 0);

			totalHeight += listItem.getMeasuredHeight();

			// 统计所有子项的总高度
		}

		// Dividers sit only between items, hence count minus one, clamped at zero for an empty
		// adapter. The list must already have layout params, because the height is written into
		// them. Three 100px items with a 2px divider give 304.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	public static void setListViewHeightBasedOnChildren(ListView listView,
			int height) {

		// 获取ListView对应的Adapter

		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {

			return;

		}

		int totalHeight = 0;

		int len = listAdapter.getCount();

		for (int i = 0; i < len; i++) {

			// listAdapter.getCount()返回数据项的数目

			View listItem = listAdapter.getView(i, null, listView);

			// 计算子项View 的宽高
			listItem.measure(0, 0);

			totalHeight += listItem.getMeasuredHeight();

			// 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Same sum as the one-argument version plus the caller's extra height: three 100px items,
		// 2px dividers and height 20 give 324.
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1))
				+ height;
		listView.setLayoutParams(params);
	}

	public static int setListViewHeightBasedOnChildren(ListView listView,
			int height, int itemNum) {

		// 获取ListView对应的Adapter

		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {

			return 0 ;

		}

		int totalHeight = 0;

		int len = listAdapter.getCount();

		for (int i = 0; i < len; i++) {

			// listAdapter.getCount()返回数据项的数目

			View listItem = listAdapter.getView(i, null, listView);

			// 计算子项View 的宽高
			listItem.measure(0, 0);

			totalHeight += listItem.getMeasuredHeight();

			// 统计所有子项的总高度
		}

		// Adds height once per gap between itemNum rows, not per adapter item: three 100px items,
		// itemNum 3 and height 10 give 320. The returned value leaves out the divider height,
		// which is added only to the layout params below.
		totalHeight = totalHeight + (itemNum - 1) * height;

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		return totalHeight ;
	}

	/**
	 * 计算gridview高度（每行3列）
	 * 
	 * @param gridview
	 */
	public static void setGridViewHeightBasedOnChildren(GridView gridview) {

		if (gridview != null) {

			// 根据GridView对应的adapter

			ListAdapter listAdapter = gridview.getAdapter();

			if (listAdapter != null) {

				// listAdapter.getCount()返回数据项的数目
				int itemnum = listAdapter.getCount();

				int totalHeight = 0;
				int numcolums = 3;
				// Always assumes three columns, and the ceiling division counts rows: 7 items make
				// 3 rows and 0 items make 0.
				int colums = (int) Math.ceil((double) itemnum / numcolums);

				// Only the first item is measured, and its height is used for every row, so all
				// rows are taken to be the same height. An empty adapter leaves the height at 0.
				View listItem = itemnum > 0 ? listAdapter.getView(0, null, gridview) : null;
				if (listItem != null) {
					listItem.measure(0, 0); // 计算子项View 的宽高
					totalHeight += listItem.getMeasuredHeight() * colums; // 统计所有子项的总高度
				}

				ViewGroup.LayoutParams params = gridview.getLayoutParams();
				params.height = totalHeight;
				gridview.setLayoutParams(params);
			}
		}
	}

	public static void setGridViewHeightBasedOnChildren(GridView gridview,
			int height, int itemNum) {

		// 根据GridView对应的adapter

		ListAdapter listAdapter = gridview.getAdapter();

		if (listAdapter != null) {

			// listAdapter.getCount()返回数据项的数目

			// 根据itemNum设置行、列数
			int itemnum = listAdapter.getCount();

			int totalHeight = 0;
			// This is ceiling division by itemNum, and it counts rows. Example: 7 items, 3 per row
			// gives 6/3+1 = 3. An empty adapter gives height 0, and itemNum must not be 0.
			if (itemnum > 0) {
				int colums = (itemnum - 1) / itemNum + 1;

				View listItem = listAdapter.getView(0, null, gridview);
				listItem.measure(0, 0); // 计算子项View 的宽高
				// Each row gets the measured item height plus the spacing height: 7 items, itemNum
				// 3, 100px items and 10px spacing give 3 × 110 = 330.
				totalHeight += (listItem.getMeasuredHeight() + height) * colums; // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = gridview.getLayoutParams();

			params.height = totalHeight;

			gridview.setLayoutParams(params);
		}
	}

	/**
	 * Same sizing as the three-argument setGridViewHeightBasedOnChildren, but it also returns the
	 * height written, or 0 when there is no adapter.
	 */
	public static int setGridViewHeight(GridView gridview, int height,
			int itemNum) {

		// 根据GridView对应的adapter

		ListAdapter listAdapter = gridview.getAdapter();

		if (listAdapter == null) {
			return 0;
		}

		// listAdapter.getCount()返回数据项的数目

		// 根据itemNum设置行、列数
		int itemnum = listAdapter.getCount();

		int totalHeight = 0;
		if (itemnum > 0) {
			int colums = (itemnum - 1) / itemNum + 1;

			View listItem = listAdapter.getView(0, null, gridview);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += (listItem.getMeasuredHeight() + height) * colums; // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = gridview.getLayoutParams();

		params.height = totalHeight;

		gridview.setLayoutParams(params);
		return totalHeight;

	}

	public static void setGridViewHeightBasedOnChildren(GridView gridview,
			int itemnum) {

		if (gridview != null) {

			// 根据GridView对应的adapter

			ListAdapter listAdapter = gridview.getAdapter();

			if (listAdapter != null) {

				int totalHeight = 0;
				int numcolums = 3;
				// The row count comes from the itemnum argument instead of the adapter count,
				// still at three per row: itemnum 5 gives 2 rows. Measuring still needs a
				// non-empty adapter.
				int colums = (int) Math.ceil((double) itemnum / numcolums);

				View listItem = listAdapter.getCount() > 0 ? listAdapter.getView(0, null, gridview) : null;
				if (listItem != null) {
					listItem.measure(0, 0); // 计算子项View 的宽高
					totalHeight += listItem.getMeasuredHeight() * colums; // 统计所有子项的总高度
				}

				ViewGroup.LayoutParams params = gridview.getLayoutParams();
				params.height = totalHeight;
				gridview.setLayoutParams(params);
			}
		}
	}

	public static void setGridViewHeightBasedOnChildren(GridView gridview,
			int height, int itemNum, int itemnum) {

		// 根据GridView对应的adapter

		ListAdapter listAdapter = gridview.getAdapter();

		if (listAdapter != null) {

			// 根据itemNum设置行、列数

			int totalHeight = 0;
			if (listAdapter.getCount() > 0) {
				// The item total comes from itemnum and the per-row count from itemNum: 10 items
				// at 4 per row give (10-1)/4+1 = 3 rows. itemNum must not be 0, or the division
				// throws.
				int colums = (itemnum - 1) / itemNum + 1;

				View listItem = listAdapter.getView(0, null, gridview);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += (listItem.getMeasuredHeight() + height) * colums; // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = gridview.getLayoutParams();

			params.height = totalHeight;

			gridview.setLayoutParams(params);
		}
	}

	/**
	 * 判断字符串是否为数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumber(String str) {

		// Null and empty are rejected first because the pattern also accepts zero digits. Only
		// ASCII digits pass, so "-1" and "1.5" are false.
		if (str == null || "".equals(str)) {
			return false;
		}

		return str.matches("[0-9]*");
	}

	/**
	 * 获取手机运营商
	 * 
	 * @param context
	 * @return
	 */
	public static String getCarrier(Context context) {
		TelephonyManager iPhoneManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		String imsi = iPhoneManager.getSubscriberId();
		String carriertype = null;

		// When the subscriber ID is unavailable, null is returned instead of a label.
		if (imsi == null || "".equals(imsi)) {
			return null;
		}

		// 中国移动
		if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			carriertype = "ChinaMobile";
		}
		// 中国联通
		else if (imsi.startsWith("46001")) {
			carriertype = "ChinaUnicom";
		}
		// 中国电信
		else if (imsi.startsWith("46003")) {
			carriertype = "ChinaTelecom";
		}

		else {
			carriertype = "othes";
		}
		return carriertype;
	}

	public static String getFileNameFromURL(String spec) {

		return spec.substring(spec.lastIndexOf("/") + 1);

	}

	/**
	 * Blocks on network I/O, so it must run off the main thread, where the platform throws an
	 * unchecked exception that is not caught here. A malformed URL, an I/O failure or undecodable
	 * data all end in a null return.
	 */
	public static Bitmap getBitmapFromUrl(String url) {
		Bitmap bm = null;
		try {
			// 创建一个URL对象
			URL url01 = new URL(url);
			// 打开URL对应的资源输入流
			URLConnection conn = url01.openConnection();

			conn.connect();
			InputStream is = conn.getInputStream();

			BufferedInputStream bis = new BufferedInputStream(is);

			bm = BitmapFactory.decodeStream(bis);
			bis.close();
			is.close();// 关闭输入流
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		}
		return bm;
	}

	public static void saveImageToSDAndChangePostfix(Bitmap bitmap, String path,
			String filename, String postfix) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		// filename must contain a dot, or substring gets -1 and throws: "photo.jpg" with postfix
		// ".png" becomes path + "photo.png". path is concatenated directly, so it needs its own
		// trailing separator.
		filename = filename.substring(0, filename.lastIndexOf("."));
		file = new File(path + filename + postfix);
		FileOutputStream fOut = null;
		BufferedOutputStream bos = null;
		try {
			fOut = new FileOutputStream(file);

			bos = new BufferedOutputStream(fOut);
			if (bitmap != null) {
				// PNG ignores the quality value of 100. A null bitmap still leaves an empty file,
				// because opening the stream has already created it.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// 先刷新缓冲流，再关闭底层文件流
			if (bos != null) {
				try {
					bos.flush();
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void saveImageToSD(Bitmap bitmap, String path, String filename) {

		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}

		// path and filename are joined without a separator, so path must end with one. The file is
		// opened, and so emptied, before the null check, so a null bitmap leaves a zero-length
		// file.
		file = new File(path + filename);

		FileOutputStream fileOutputStream = null;

		BufferedOutputStream bos = null;

		try {

			fileOutputStream = new FileOutputStream(file);

			bos = new BufferedOutputStream(fileOutputStream);

			if (bitmap != null) {

				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

				bos.flush();

				bos.close();

			}

		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();

		} finally {

			// This close runs whether or not the buffered stream was closed above, so the file
			// handle is released on the null-bitmap path too.
			if (fileOutputStream != null) {

				try {

					fileOutputStream.close();

				} catch (IOException e) {

					e.printStackTrace();

				}

			}

		}

	}

	/**
	 * 判断是否是模拟器
	 * 
	 * @return 是否是模拟器
	 */
	public static boolean isEmulator() {
		// All three build values must match at once; a device that matches only some of them
		// counts as real.
		return "unknown".equals(Build.BOARD) && "generic".equals(Build.DEVICE)
				&& "generic".equals(Build.BRAND);
	}

	/**
	 * 获取设备ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		// Returns the identifier that TCAgent reports for this context.
		return TCAgent.getDeviceId(context);
	}

	/**
	 * 读取AndroidManifest.xml中的Key值
	 * 
	 * @param context
	 * @param name
	 * @return
	 */
	public static String readMetaByKey(Context context, String name) {
		String value = null;

		try {
			ApplicationInfo appi = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = appi.metaData;
			// An absent key yields null directly. A null bundle, or a value that is not a String
			// and fails the cast, throws inside the try; the exception is swallowed, so the method
			// also returns null.
			value = (String) bundle.get(name);
		} catch (Exception e) {

		}
		return value;
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param s
	 *            需要判断的字符串
	 * @return 空字符串，true；非空字符串，false
	 */
	public static boolean isEmpty(String s) {
		if ((null == s) || (s.length() == 0)) {
			return true;
		}
		// Unlike TextUtils.isEmpty, a string of only whitespace also counts as empty: "  \t"
		// returns true.
		for (int i = 0, length = s.length(); i < length; i++) {
			if (!Character.isWhitespace(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断邮箱是否合法
	 * 
	 * @param emailAddress
	 * @return 正确的邮箱，true；错误的邮箱，false
	 */
	public static boolean isEmail(String emailAddress) {
		String strPattern = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(emailAddress);
		return m.matches();
	}

	/**
	 * 判断身份证号是否合法
	 * 
	 * @param id
	 * @return 正确的身份证号，true；错误的身份证号，false
	 */
	public static boolean isIdCard(String id) {
		// Checks length and characters only: 15 digits, or 17 digits followed by a digit or x/X.
		// matches() requires the whole string to fit one branch, and no checksum is computed.
		String strPattern = "^(\\d{15})|(\\d{17}[xX\\d])$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(id);
		return m.matches();
	}

	/**
	 * 判断手机号码是否合法
	 * 
	 * @param cellPhoneNumber
	 * @return 正确的手机号，true；错误的手机号，false
	 */
	public static boolean isCellPhoneNumber(String cellPhoneNumber) {
		// Exactly eleven digits, starting with 1. matches() covers the whole string even without
		// an end anchor.
		String strPattern = "^[1][\\d]{10}";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(cellPhoneNumber);
		return m.matches();
	}

	/**
	 * 密码必须是字母数字组合, 6-16个，至少匹配6位，则为：[0-9a-zA-Z]{6,16}
	 * 
	 * @param strPassword
	 * @return 正确的密码，true；错误的密码，false
	 */
	public static boolean isValidPassWord(String strPassword, String strPhone) {
		// strPhone needs at least six characters, or substring throws. The password passes only if
		// it has 6 to 16 letters and digits mixing both kinds. It must also have no character
		// three times in a row, no two-character block three times in a row, no three-character
		// block twice in a row and no run of four ascending or descending characters. It must
		// contain neither the first nor the last six characters of the phone number. "abc123"
		// passes the character rules.
		return (strPassword.matches("^[a-zA-Z0-9]{6,16}$")
				&& !strPassword.matches("^[0-9]{6,16}$")
				&& !strPassword.matches("^[a-zA-Z]{6,16}$")
				&& sameCharacterNotRepeat3Times(strPassword)
				&& countChar(strPassword, 2, 3)
				&& countChar(strPassword, 3, 2)
				&& fourSeriesCharactersNotAscendingOrDescending(strPassword)
				&& !strPassword.contains(strPhone.substring(0, 6)) && !strPassword
					.contains(strPhone.substring(strPhone.length() - 6)));
	}

	/**
	 * 密码不能有4个或以上连续升序或降序的字符，如1234、abcd、9876等
	 * 
	 * @param code
	 * @return
	 */
	public static boolean fourSeriesCharactersNotAscendingOrDescending(
			String code) {
		// num counts the current run of characters whose codes rise by exactly one; it resets on
		// any break, and reaching 4 fails. "a1234" fails, while "abc1" passes.
		int num = 1;
		for (int i = 0; i < code.length() - 1; i++) {
			if (code.charAt(i) + 1 == code.charAt(i + 1)) {
				// 如果当前字符为升序，则进行计数
				num++;
			} else
				num = 1;
			// 判断统计结果
			if (num == 4)
				return false;
		}

		// The descending pass restarts the count, so a rising run cannot carry into it; "9876"
		// fails here.
		num = 1;
		// 再检查降序
		for (int i = 0; i < code.length() - 1; i++) {
			if (code.charAt(i) - 1 == code.charAt(i + 1)) {
				// 如果当前字符为降序，则进行计数
				num++;
			} else
				num = 1;
			// 判断统计结果
			if (num == 4)
				return false;
		}
		return true;
	}

	/**
	 * 同一字符不能连续重复3次
	 * 
	 * @param code
	 * @return
	 */
	public static boolean sameCharacterNotRepeat3Times(String code) {
		// num is the length of the current run of equal neighbours: "aab" passes, while "aaab"
		// fails when the third a is reached.
		int num = 1;
		for (int i = 0; i < code.length() - 1; i++) {
			if (code.charAt(i) == code.charAt(i + 1)) {
				// 如果相邻字符相同，则进行计数
				num++;
			} else
				num = 1;
			// 判断统计结果
			if (num == 3)
				return false;
		}
		return true;
	}

	/**
	 * 检查密码中长度为length的子串是否连续重复出现minCount次
	 * 
	 * @param input
	 *            需要判断的密码
	 * @param length
	 *            查找的子串长度
	 * @param minCount
	 *            子串连续重复的次数
	 * @return true-允许 false-存在重复
	 */
	public static boolean countChar(String input, int length, int minCount) {
		// isValidPassWord calls this with (2,3) and (3,2). Its first check already allows only
		// letters and digits, so tmp can go into the regex unescaped. split with limit 4 yields at
		// most four pieces, so num counts occurrences of tmp up to three as a quick filter. The
		// regex then checks that tmp appears minCount times back to back. "abxabyab" has three
		// "ab" but none adjacent, so it is allowed, while "ababab" returns false.
		int len = input.length() - length;

		for (int i = 0; i < len; i++) {
			String tmp = input.substring(i, i + length);
			int num = input.split(tmp, 4).length - 1;
			if (num >= minCount) {
				String str = "^[\\w]*(" + tmp + "){" + minCount + "}[\\w]*$";
				Pattern pattern = Pattern.compile(str);
				Matcher matcher = pattern.matcher(input);

				if (matcher.matches()) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * 验证 车牌号是否合法
	 * 
	 * @param plateNumber
	 * @return
	 */
	public static boolean isValidPlateNumber(String plateNumber) {
		// 最前面是汉字，后面6个字母或数字
		String strPattern = "^[\u4e00-\u9fa5][a-z|A-Z|0-9]{6}$";
		// The whole string must match, which means seven characters: one from the CJK range, then
		// six from the class.
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(plateNumber);
		return m.matches();
	}

	/**
	 * 验证 发动机号是否合法
	 * 
	 * @param engineNumber
	 * @return
	 */
	public static boolean isValidEngineNumber(String engineNumber) {
		// 发动机号从4位到18位不等，包含字母和数字
		String strPattern = "^[a-z|A-Z|0-9]{4,18}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(engineNumber);
		return m.matches();
	}

	/**
	 * 验证 车辆识别号是否合法
	 * 
	 * @param identificationNumber
	 * @return
	 */
	public static boolean isValidVehicleIdentificationNumber(
			String identificationNumber) {
		// 车辆识别号从17位到20位不等，包含字母和数字
		String strPattern = "^[a-z|A-Z|0-9]{17,20}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(identificationNumber);
		return m.matches();
	}

	/**
	 * 验证 手机号是否合法
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isValidPhoneNumber(String phoneNumber) {
		// 手机号 以 13|14|15|18开头 11位数字
		String strPattern = "^[1][3|4|5|8][0-9]{9}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(phoneNumber);
		return m.matches();
	}

	public static Bitmap getBitmapFromByte(byte[] temp, Context context,
			int resId) {

		Resources res = context.getResources();

		Bitmap bitmap = null;

		if (temp != null) {

			// decodeByteArray gives null for bytes it cannot decode, and that null is returned as
			// is; only a null array falls back to the resource image.
			bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);

		} else {

			bitmap = BitmapFactory.decodeResource(res, resId);
		}

		return bitmap;
	}

	public static Bitmap drawPoint(int number, int current, Context activity,
			int resIdNormal, int resIdSelect) {

		// Each indicator cell is 15 pixels wide and tall, so 5 dots make a 75x15 strip. The source
		// bitmaps are drawn at their own pixel size without scaling, so a larger one spills into
		// the next cell or is clipped.
		int comSize = 15;

		// A count of zero or less still draws one dot, so createBitmap never gets a zero width,
		// which it rejects.
		if (number <= 0)
			number = 1;

		BitmapDrawable normal = (BitmapDrawable) activity.getResources()
				.getDrawable(resIdNormal);

		Bitmap normalP = normal.getBitmap();

		BitmapDrawable select = (BitmapDrawable) activity.getResources()
				.getDrawable(resIdSelect);

		Bitmap selectP = select.getBitmap();

		Bitmap bitmap = Bitmap.createBitmap(comSize * number, comSize,
				Bitmap.Config.ARGB_4444);

		if (bitmap != null) {

			Canvas canvas = new Canvas(bitmap);

			int left = 0;

			for (int i = 0; i < number; i++) {

				// A current value outside 0 to number-1 leaves every dot in the normal style.
				if (i == current) {

					canvas.drawBitmap(selectP, left, 0, null);

				} else {

					canvas.drawBitmap(normalP, left, 0, null);

				}

				left += comSize;
			}

			return bitmap;

		} else {

			return null;

		}
	}

	/**
	 * Unlike the three-argument overload, there is no fallback: a null array or undecodable bytes
	 * give null.
	 */
	public static Bitmap getBitmapFromByte(byte[] temp) {

		Bitmap bitmap = null;

		if (temp != null) {

			bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);

		} else {

			return null;
		}

		return bitmap;
	}

	/**
	 * 得到当前时间戳 --- 等同于new Date().getTime()/1000)
	 * 
	 * @return long类型的时间戳
	 */
	public static long getNowTimeStamp() {
		// Integer division truncates to whole seconds.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * InputStream转换成String
	 * 
	 * @param instream
	 * @return
	 */
	public static String InputStreamToString(InputStream instream) {
		StringBuffer buffer = new StringBuffer();
		BufferedReader in = null;

		try {
			in = new BufferedReader(new InputStreamReader(
					instream, "UTF-8"));
			String line = "";

			// readLine drops line breaks, and lines are appended with nothing between them, so
			// "a\nb" becomes "ab". Bytes are decoded as UTF-8, and closing the reader in finally
			// also closes the caller's stream.
			while ((line = in.readLine()) != null) {
				buffer.append(line);
			}
		} catch (IOException e) {

			e.printStackTrace();

		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * 
	 * 每4位加一个分隔符
	 */
	public static String formatWithWanSeparator(int score, char separator) {
		return formatWithWanSeparator("" + score, separator);
	}

	/**
	 * 
	 * 每4位加一个分隔符
	 */
	public static String formatWithWanSeparator(String score, char separator) {
		if (score == null)
			return "";
		// Only the integer part before the first dot is formatted and returned; the fraction is
		// dropped. Null or empty input gives an empty string.
		String[] tmp = score.split("\\.");
		String t1 = tmp[0];
		if (tmp.length >= 1 && !TextUtils.isEmpty(t1)) {
			StringBuilder t1Builder = new StringBuilder(t1);
			int temp = 4;
			// Working right to left, a separator goes before every fourth digit from the end. Each
			// insert happens at i, and i only falls, so earlier inserts never shift positions
			// still to be visited. "123456789" with ' ' gives "1 2345 6789".
			for (int i = t1.length() - 1; i > 0; i--) {
				temp--;
				if (temp == 0) {
					temp = 4;
					t1Builder.insert(i, separator);
				}
			}
			return t1Builder.toString();

		} else {
			return "";
		}
	}

	/**
	 * 从末尾开始每隔n位添加一个分隔符
	 */
	public static String formatWithSeparatorFromEnd(int score, char separator,
			int bit) {
		return formatWithSeparatorFromEnd(score + "", separator, bit);
	}

	/**
	 * 从末尾开始每隔n位添加一个分隔符
	 */
	public static String formatWithSeparatorFromEnd(String score,
			char separator, int n) {
		if (score == null)
			return "";
		String[] tmp = score.split("\\.");
		String t1 = tmp[0];
		if (tmp.length >= 1 && !TextUtils.isEmpty(t1)) {
			StringBuilder t1Builder = new StringBuilder(t1);
			// Same right-to-left grouping with width n: "1234567.89" with ',' and 3 gives
			// "1,234,567.89". An n of zero or less never brings temp to zero, so nothing is
			// inserted. The fraction is kept only when there is exactly one dot.
			int temp = n;
			for (int i = t1.length() - 1; i > 0; i--) {
				temp--;
				if (temp == 0) {
					temp = n;
					t1Builder.insert(i, separator);
				}
			}
			if (tmp.length == 2) {
				t1Builder.append("." + tmp[1]);
			}
			return t1Builder.toString();
		} else {
			return "";
		}
	}

	/**
	 * 从开头开始每隔n位添加一个分隔符
	 */
	public static String formatWithSeparatorFromStart(int score,
			char separator, int bit) {
		return formatWithSeparatorFromStart(score + "", separator, bit);
	}

	/**
	 * 从开头开始每隔n位添加一个分隔符
	 */
	public static String formatWithSeparatorFromStart(String score,
			char separator, int n) {
		if (score == null)
			return "";
		String[] tmp = score.split("\\.");
		String t1 = tmp[0];
		StringBuilder sb = new StringBuilder();
		if (tmp.length >= 1 && !TextUtils.isEmpty(t1)) {
			// Groups of n are cut from the left. Example: "123456789" with ' ' and n = 4 gives
			// "1234 5678 9".
			while (t1.length() > n) {
				sb.append(t1.subSequence(0, n));
				sb.append(separator);
				t1 = t1.substring(n);
			}
			sb.append(t1);
			if (tmp.length == 2) {
				sb.append("." + tmp[1]);
			}
			return sb.toString();
		} else {
			return "";
		}
	}

	/**
	 * 每3位加一个千分位
	 */
	public static String formatWithThousandSeparator(String score) {
		if (score == null)
			return "";
		String[] tmp = score.split("\\.");
		String t1 = tmp[0];
		if (tmp.length >= 1 && !TextUtils.isEmpty(t1)) {
			StringBuilder t1Builder = new StringBuilder(t1);
			int temp = 3;
			// The loop stops one position earlier after a leading minus, so no comma lands right
			// after the sign. "-123" stays as is and "-123456" becomes "-123,456"; the fraction is
			// dropped.
			for (int i = t1.length() - 1; i > (t1.charAt(0) == '-' ? 1 : 0); i--) {
				temp--;
				if (temp == 0) {
					temp = 3;
					t1Builder.insert(i, ",");
				}
			}
			return t1Builder.toString();
		} else {
			return "";
		}
	}

	/**
	 * 每3位加一个千分位
	 */
	public static String formatWithThousandSeparator(int score) {
		return formatWithThousandSeparator("" + score);
	}

	/**
	 * 
	 * 每4位加一个空格
	 */
	public static String formatWithWanSeparator(String score) {
		if (score == null)
			return "";
		// Same as the char version with a space as the separator; only the integer part is kept.
		String[] tmp = score.split("\\.");
		String t1 = tmp[0];
		if (tmp.length >= 1 && !TextUtils.isEmpty(t1)) {
			StringBuilder t1Builder = new StringBuilder(t1);
			int temp = 4;
			for (int i = t1.length() - 1; i > 0; i--) {
				temp--;
				if (temp == 0) {
					temp = 4;
					t1Builder.insert(i, " ");
				}
			}
			return t1Builder.toString();
		} else {
			return "";
		}
	}

	/**
	 * 
	 * 每4位加一个空格
	 */
	public static String formatWithWanSeparator(int score) {
		return formatWithWanSeparator("" + score);
	}

	// 判断网络是否可用（context为null时视为可用）

	public static boolean isNetworkAvailable(Context appContext) {

		if (null == appContext) {

			return true;

		}

		ConnectivityManager connectivity = (ConnectivityManager) appContext
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);

		if (null == connectivity) {

			return false;

		} else {

			// Any one connected network, of any type, is enough. A null array, or no connected
			// entry, falls through to false.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();

			if (null != info) {

				for (int i = 0; i < info.length; i++) {

					if (info[i].isConnected()) {

						return true;

					}

				}

			}

		}

		return false;

	}

	/**
	 * 格式化距离
	 * 
	 * @param distance
	 * @return
	 */
	public static String formatDistance(double distance) {

		String format = "%.1f";

		// Values of 1000 or more are shown in kilometres and values above 10 in metres, both with
		// one decimal; 10 or less gives the nearby label. 1530 gives "1.5km" and 523 gives
		// "523.0m". String.format uses the default locale, so the decimal mark can differ.
		if (Double.compare(distance, 1000) >= 0) {

			return String.format(format, distance / 1000) + "km";

		} else if (Double.compare(distance, 10) > 0) {

			return String.format(format, distance) + "m";

		}

		else {

			return "附近";

		}
	}

	/**
	 * Returns exactly what formatDistance returns for every input.
	 */
	public static String formatDistanceForKM(double distance) {

		String format = "%.1f";

		if (Double.compare(distance, 1000) >= 0) {

			return String.format(format, distance / 1000) + "km";

		} else if (Double.compare(distance, 10) > 0) {

			return String.format(format, distance) + "m";

		}

		else {

			return "附近";

		}
	}

	/**
	 * 去过滤的电话前缀
	 * 
	 * @param phone
	 * @return
	 */
	public static String formatPhone(String phone) {
		if (TextUtils.isEmpty(phone)) {
			return "";
		}
		// Trimming happens before the length checks, so surrounding spaces do not stop an
		// 11-character number from passing straight through.
		phone = phone.trim();

		/**
		 * 如果是11位数字的手机号码，就不进行以下前缀的过滤了
		 */
		if (phone.length() == 11) {
			return phone;
		}

		/** 电话号码前缀 **/
		String[] PHONE_PREFIX = new String[] { "+86", "86", "17951" };

		// Prefixes are tried in order, and one is removed only when exactly eleven characters
		// would remain: "+86" followed by eleven digits gives the eleven digits. Other lengths
		// come back trimmed but otherwise unchanged.
		for (String prefix : PHONE_PREFIX) {
			if (phone.startsWith(prefix) && phone.length() == prefix.length() + 11) {
				phone = phone.substring(prefix.length());
				return phone;
			}
		}

		return phone;
	}

	/**
	 * 获取手机的MAC地址
	 * 
	 * @return
	 */
	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * 转换全角到半角
	 */
	public static String ToDBC(String input) {

		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Code 12288 maps to 32. Every character above 65280 and below 65375 is shifted down
			// by 65248, so 65313 becomes 65 ('A'). All other characters are left alone.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * 给手机号打码
	 * @param cellPhoneNumber
	 * @return
	 */
	public static String markPhoneNumber(String cellPhoneNumber) {
		String result = cellPhoneNumber;
		if (isCellPhoneNumber(cellPhoneNumber)) {

			// Only a number that passes isCellPhoneNumber is masked: the first three and last four
			// digits stay and the middle four become asterisks. Anything else comes back
			// unchanged.
			result = cellPhoneNumber.substring(0, 3) + "****"
					+ cellPhoneNumber.substring(7);
		}
		return result;
	}

	/**
	 * 给身份证号打码
	 * @param idCard
	 * @return
	 */
	public static String markIdCard(String idCard) {

		String result = idCard;
		if (isIdCard(idCard)) {
			// An 18-character ID keeps its first ten and last four characters, and a 15-character
			// ID its first eight and last three, with four asterisks in between. IDs that fail
			// isIdCard are returned unchanged.
			if (18 == idCard.length()) {
				result = idCard.substring(0, 10) + "****"
						+ idCard.substring(14);
			} else if (15 == idCard.length()) {
				result = idCard.substring(0, 8) + "****"
						+ idCard.substring(12);
			}
		}
		return result;
	}
	
	public static String markEmail(String value) {
        String result=value;
        if(isEmail(value)){
            int index=result.indexOf("@");
            if(index>2){
                result=value.substring(0,index-2)+getRepeatedStrings("*",2)+value.substring(index);
            }else{
                result=getRepeatedStrings("*",index)+value.substring(index);
            }
            
        }
        
        return result;
    }

	/**
	 * 字符串打码,末尾后3位，用*代替(其中3表示需要被代替的字符标长度)
	 * @param string
	 * @return
	 */
	public static String markCommonString(String string) {
		String result = string;
		// Null, empty and strings of three characters or fewer are returned unchanged; "abcdef"
		// becomes "abc***".
		if (!TextUtils.isEmpty(string) && string.length() > 3) {
			result = string.substring(0, string.length() - 3) + getRepeatedStrings("*", 3);
		}
		return result;

	}
	
	/**
	 * @return 重复若干个字符
	 */
	public static String getRepeatedStrings(String string,int repeatNum){
		StringBuilder builder=new StringBuilder();
		// A count of zero or less gives an empty string.
		if(repeatNum>0){
			for(int i=0;i<repeatNum;i++){
				builder.append(string);
			}
		}
		return builder.toString();
	}
	
	/**
     * 判断App是否在前台
     * 
     * @param context
     * @return
     */
    public static boolean isAppOnForeground(Context context) {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();

        List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if (appProcesses == null)
            return false;

        // Only a process named exactly like the package is checked, so the app's other processes
        // with suffixed names are ignored. Only IMPORTANCE_FOREGROUND counts; any other level is
        // logged and gives false.
        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)) {
                if ((appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)) {
                    return true;
                } else {
                	 Log.e("mpush", "appProcess.importance: " + appProcess.importance);
                }
            }
        }
        return false;
    }
    
	/**
     * 判断App是否处于后台、服务、可感知或空进程状态
     * 
     * @param context
     * @return
     */
    public static boolean isAppOnBackgroundOrServiceOrEmpty(Context context) {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();

        List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
        	 Log.e("mpush", "isAppOnBackgroundOrServiceOrEmpty: false");
            return false;
        }

        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)) {
            	Log.e("mpush", "appProcess.importance: " + appProcess.importance);
                // The four listed importance levels count as background. Foreground and visible
                // give false, as does a list with no process named after the package.
                if ((appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                		|| (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_SERVICE)
                		|| (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE) 
                		|| (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_EMPTY))) {
                	 Log.e("mpush", "isAppOnBackgroundOrServiceOrEmpty: true");
                    return true;
                }
            }
        }
        Log.e("mpush", "isAppOnBackgroundOrServiceOrEmpty: false");
        return false;
    }
}
