package com.pingan.anydoor.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hfasynchttp.http.RequestParams;
import com.pingan.anydoor.common.db.AnydoorDatabase;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.plugin.model.PluginData;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.List;

/** 
 * Sdk core  Utils
 * 
 */
public final class AnydoorUtils {

	/**
	 * Load bitmap from the specified resources according to the specified width and height
	 * @param resId
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static Bitmap decodeSampledBitmap(int resId,
			int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Bounds-only pass: it returns no bitmap and only fills outWidth and outHeight.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(AppResources.getResources(), resId, options);

		// Calculate ratios of height and width to requested height and width
		final int widthRatio = options.outWidth / reqWidth;
		// Integer division, so reqWidth and reqHeight must be positive. A 1000x800 image against
		// 300x200 gives ratios 3 and 4, and the smaller, 3, is used.
		final int heightRatio = options.outHeight / reqHeight;

		// Choose the smallest ratio as inSampleSize value, this will guarantee
		// a final image with both dimensions larger than or equal to the
		// requested height and width.
		options.inSampleSize = widthRatio > heightRatio ? heightRatio : widthRatio;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// The decoder rounds the sample size down to a power of two and treats values below 1 as
		// 1, so a sample size of 3 yields 500x400.
		return BitmapFactory.decodeResource(AppResources.getResources(), resId, options);
	}

	/**
	 * get string from cursor method
	 *
	 * @param cursor
	 * @param columnName
	 * @return
	 */
	private synchronized static String getCursorString(final Cursor cursor, final String columnName) {
		// Returns an empty string for a null cursor or blank column name, but null for an absent
		// column; callers must handle both.
		String result = "";
		if (cursor == null || TextUtils.isEmpty(columnName)) {
			return result;
		}
		final int index = cursor.getColumnIndex(columnName);
		if (index >= 0) {
			return AnydoorDatabase.OprMsgTable.decrypt(cursor.getString(index));
		}
		return null;
	}
	
	/**
	 * Determine whether the application is installed
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isAppInstalled(final Context context, String packageName) {
		if (context == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			// GET_UNINSTALLED_PACKAGES also finds packages removed with their data kept, so those
			// report true.
			context.getPackageManager().getApplicationInfo(packageName,PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
			
		} catch (PackageManager.NameNotFoundException | NullPointerException e) {
			return false;
		}
	}
	
	/**
	 * Determine whether the AnydoorInfo object is valid
	 * @param anydoorInfo
	 * @return
	 */
	public static boolean isAnydoorInfoValid(AnydoorInfo anydoorInfo){
		// userId is not required; the six other fields must be non-empty.
		return anydoorInfo != null && !TextUtils.isEmpty(anydoorInfo.devicedId)
				&& !TextUtils.isEmpty(anydoorInfo.deviceType) && 
				!TextUtils.isEmpty(anydoorInfo.osVersion) && 
				!TextUtils.isEmpty(anydoorInfo.appId) && 
				!TextUtils.isEmpty(anydoorInfo.appVersion) 
				&& !TextUtils.isEmpty(anydoorInfo.sdkVersion)? true : false;
	}
	
	/**
	 * Building common parameters for requesting data AppID/SDKVersion etc..
	 * @param pa
	 * @return
	 */
	public static RequestParams buildRequestParams(final AnydoorInfo pa) {
		// Never null: a null pa gives params with no entries.
		RequestParams params = new RequestParams();
		if (pa != null) {
			params.put("userId", pa.userId);
			params.put("deviceId", pa.devicedId);
			params.put("deviceType", pa.deviceType);
			params.put("osVersion", pa.osVersion);
			params.put("appId", pa.appId);
			params.put("appVersion", pa.appVersion);
			params.put("sdkVersion", pa.sdkVersion);
		}
		return params;
	}


	/**
	 * Does nothing.
	 * @param ctx
	 */
	private static void initContext(final Context ctx){
	}
	
	/**
	 * Get the pluginUids of plugins that have messages
	 * 
	 * @return
	 */
	public static List<String> getPluginUidsWithMessage() {
		// A SET plugin adds its direct sub-plugins' uids, never its own; other plugins add their
		// own uid when hasMessage is Y, ignoring case. Duplicates are kept.
		List<PluginInfo> tempSubPlugins;
		List<String> noteMsgUids = new ArrayList<String>();	
		List<PluginInfo> plugins = null;
		PluginData pluginData = PluginManager.getInstance().getPluginData();
		if (null != pluginData) {
			plugins = pluginData.getData();
		}
	    
		if (null != plugins) {
			for (PluginInfo pluginInfo : plugins) {

				if (null != pluginInfo
						&& "SET".equalsIgnoreCase(pluginInfo.category)) {
					tempSubPlugins = pluginInfo.subPluginInfos;
					if (null != tempSubPlugins && tempSubPlugins.size() > 0) {
						for (PluginInfo p : tempSubPlugins) {
							if ("Y".equalsIgnoreCase(p.hasMessage)) {
								noteMsgUids.add(p.pluginUid);
							}
						}
					}
				}else if (null != pluginInfo
						&& "Y".equalsIgnoreCase(pluginInfo.hasMessage)) {
					noteMsgUids.add(pluginInfo.pluginUid);
				}
			}
		}
		return noteMsgUids;
	}

}
