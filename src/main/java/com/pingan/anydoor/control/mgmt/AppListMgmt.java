/*
 * Keeps the list of apps the host shows, together with each app's background images, in step with
 * a server copy. getAppInfo posts the device and SDK details from a background thread. On success,
 * the handler hands the JSON reply to readJsonByFastJson, which encrypts each field and saves the
 * rows to two tables. It then calls initData to rebuild the static appInfoList from those tables
 * and broadcasts that the data changed. The static updateDataTime is zero after a full success and
 * holds the failure time after a failed request.
 */
package com.pingan.anydoor.control.mgmt;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.control.download.AnyDoorDownloadManager;
import com.pingan.anydoor.dao.RYMDBHelper;
import com.pingan.anydoor.dao.SQLJiaMiUtil;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.model.AppContent;
import com.pingan.anydoor.module.app.model.AppInfo;
import com.pingan.anydoor.model.Appdata;
import com.pingan.anydoor.model.ImgInfoVO;
import com.pingan.anydoor.util.AnydoorConfig;
import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.anydoor.util.RequestParamsUtil;
import com.pingan.frame.tools.CommonUtils;
import com.pingan.frame.tools.PreferencesUtils;
import com.pingan.frame.tools.net.AsyncHttpClient;
import com.pingan.frame.tools.net.AsyncHttpResponseHandler;
import com.pingan.frame.tools.net.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppListMgmt {
	/**
	 * Zero after a successful load and processing of the list; otherwise the time in milliseconds
	 * of the last failed request, set in onFailure.
	 */
	public static long updateDataTime = 0;
	private Context context = null;
	/**
	 * Static, so every instance shares it; initData swaps in a newly built list rather than
	 * changing the old one.
	 */
	public static ArrayList<AppInfo> appInfoList = null;

	private String getSelectSQL() {
		// The left join gives one row per image of an app, or one row with null image columns if
		// it has none. Ordering by the numeric displayIndex and then appId keeps all rows of one
		// app next to each other, which initData's grouping depends on.
		String sql = "select a.*,i.imgId,i.imgUrl,i.updateTime from t_appinfo a" + " left join t_imginfo i" + " on i.appId=a.appId" + " order by cast(a.displayIndex as int) asc, a.appId asc";
		return sql;
	}

	public AppListMgmt(Context ctx) {
		this.context = ctx;
	}

	/**
	 * 从数据库加载app列表
	 */
	public void initData() {
		// This local list shadows the static field until the end of the method, so readers see
		// either the old list or the finished new one.
		ArrayList<AppInfo> appInfoList = new ArrayList<AppInfo>();
		Cursor cursor = null;
		try {
			AnyDoorDownloadManager adm = new AnyDoorDownloadManager(context);
			AnydoorInfo anydoor = PAAnydoor.getInstance().getAnydoorInfo();
			String selectSQL = getSelectSQL();
			AnydoorLog.i("appList", "appList sql-->" + selectSQL);
			RYMDBHelper mDb = RYMDBHelper.getHelper(context);
			cursor = mDb.rawQuery(selectSQL, null);
			// Holds the appId of the row that created the current app, so rows that follow with
			// the same id only add images.
			String tempAppId = null;
			// 同一app的多行记录对应多张背景图
			AppInfo app = null;
			while (cursor.moveToNext()) {
				String appId = RYMDBHelper.getFiledValue(cursor, "appId");
				// A row with an empty appId is skipped. A repeat of the current appId adds that
				// row's image to the existing app.
				if (TextUtils.isEmpty(appId) || appId.equals(tempAppId)) {
					if (!TextUtils.isEmpty(appId)) {
						getBgImgFromCursor(app, cursor);
					}
					continue;
				} else {
					app = new AppInfo();
				}
				tempAppId = appId;
				app.appId = appId;
				app.androidPkg = RYMDBHelper.getFiledValue(cursor, "androidPkg");
				app.androidUrl = RYMDBHelper.getFiledValue(cursor, "androidUrl");
				app.appName = RYMDBHelper.getFiledValue(cursor, "appName");
				app.description = RYMDBHelper.getFiledValue(cursor, "description");
				app.displayIndex = RYMDBHelper.getFiledValue(cursor, "displayIndex");
				app.picSrc = RYMDBHelper.getFiledValue(cursor, "picSrc");
				app.appSize = RYMDBHelper.getFiledValue(cursor, "appSize");
				app.androidIsShow = RYMDBHelper.getFiledValue(cursor, "androidIsShow");
				app.bgColor = RYMDBHelper.getFiledValue(cursor, "bgColor");
				app.updateTime = RYMDBHelper.getFiledValue(cursor, "updateTime");
				String androidPkg = null;
				androidPkg = adm.apkFilePath(app.androidPkg);
				// Marks the app as present when its downloaded package file is available.
				// checkInstalledApp can also set this flag for installed packages.
				if (adm.apkAvailabe(androidPkg)) app.localExists = true;
				if (app.bgImgs == null || app.bgImgs.size() == 0) {
					getBgImgFromCursor(app, cursor);
				}
				// The host's own appId is read like any other row, but it is left out of the list.
				if (!appId.equals(anydoor.appId)) {// 排除AnyDoorService
					appInfoList.add(app);
				}
			}
			// A failure inside the loop drops to the catch. The apps read before the failure are
			// still checked, sorted and published.
			cursor.close();
		} catch (Exception e) {
			AnydoorLog.i("EXP", e.getMessage());
		} finally {
			try {
				if (cursor != null && !cursor.isClosed()) cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		checkInstalledApp(appInfoList);
		// 按displayIndex 正序排
		Collections.sort(appInfoList, new Comparator<AppInfo>() {
			@Override
			public int compare(AppInfo lhs, AppInfo rhs) {
				if (lhs == null || rhs == null) {
					return 0;
				} else {
					// Expects displayIndex to be numeric text; a value that is not a number makes
					// parseInt throw. Example: indexes 3 and 1 give 2, so the app with 1 sorts
					// first.
					return (int) (Integer.parseInt(lhs.displayIndex) - Integer.parseInt(rhs.displayIndex));
				}
			}

		});
		this.appInfoList = appInfoList;
	}

	private void getBgImgFromCursor(AppInfo app, Cursor cursor) {
		String imgId = RYMDBHelper.getFiledValue(cursor, "imgId");
		// Rows from apps with no image have a null imgId and add nothing, so such apps can keep a
		// null bgImgs.
		if (app == null || cursor == null || TextUtils.isEmpty(imgId)) {
			return;
		}
		if (app.bgImgs == null) {
			app.bgImgs = new ArrayList<ImgInfoVO>();
		}
		ImgInfoVO img = new ImgInfoVO();
		img.imgId = imgId;
		img.imgUrl = RYMDBHelper.getFiledValue(cursor, "imgUrl");
		img.updateTime = RYMDBHelper.getFiledValue(cursor, "updateTime");
		app.bgImgs.add(img);
	}

	private void checkInstalledApp(ArrayList<AppInfo> appList) {
		int appLen = 0;
		if (appList != null) {
			appLen = appList.size();
		}
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pinfos = pm.getInstalledPackages(0);
		int len = pinfos.size();
		// The appLen > 0 test skips the scan of installed packages when the list is empty or null.
		for (int i = 0; appLen > 0 && i < len; ++i) {
			String ipkg = pinfos.get(i).packageName;
			for (int j = 0; j < appLen; ++j) {
				AppInfo app = appList.get(j);
				if (app != null && ipkg != null && ipkg.equals(app.androidPkg)) {
					app.localExists = true;
					// Stops at the first matching app, so if two apps share a package name, only
					// the earlier one is marked from this package.
					break;
				}
			}
		}
	}

	public void getAppInfo() {
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams reqParams = new RequestParams();
		AnydoorInfo anydoor = PAAnydoor.getInstance().getAnydoorInfo();
		reqParams.put("userId", anydoor.userId);
		reqParams.put("deviceId", anydoor.devicedId);// 设备号
		reqParams.put("deviceType", anydoor.deviceType);
		reqParams.put("osVersion", anydoor.osVersion);
		reqParams.put("appId", anydoor.appId);// PAAnydoor服务app Id
		reqParams.put("appVersion", anydoor.appVersion);// PAAnydoor服务app 版本
		reqParams.put("sdkVersion", anydoor.sdkVersion);// sdk 版本
		final String url = AnydoorConfig.getConfig(UrlUtil.getAppLoadingList);
		// Sends nothing if the configured URL is empty or the parameter check on the host info
		// fails; updateDataTime stays as it was.
		if (CommonUtils.StringIsNull(url) || !RequestParamsUtil.getRequestParamsState(anydoor)) {
			return;
		}
		AnydoorLog.i("appList", "请求app列表-->" + url + "?" + reqParams.toString());
		// 开启一个线程
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The HTTP call runs on a new thread; the result is delivered to
				// GetAppInfoHttpHandler.
				client.post(context, url, reqParams, new GetAppInfoHttpHandler(context));

			}
		}).start();

	}

	class GetAppInfoHttpHandler extends AsyncHttpResponseHandler {
		private Context context;

		public GetAppInfoHttpHandler(Context ctx) {
			this.context = ctx;
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			AnydoorLog.i("appList", "app列表请求成功-->" + content);
			try {
				// Stores the reply, reloads the list from the database, clears the failure time
				// and only then notifies listeners. If any step throws, the later steps are
				// skipped.
				readJsonByFastJson(content, context);
				initData(); // 初始化数据
				updateDataTime = 0;// 成功
				sendBroadcast(); // 广播数据更新
			} catch (Exception e) {
				AnydoorLog.i("EXP", e.getMessage());
			}
		}

		@Override
		@Deprecated
		public void onFailure(Throwable error) {
			super.onFailure(error);
			AnydoorLog.i("appList", "app列表请求失败-->" + error.getMessage());
			// Records when the request failed so callers can tell a failed load from a successful
			// one.
			updateDataTime = System.currentTimeMillis();
		}
	}

	public void readJsonByFastJson(String content, Context ctx) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		AppContent appc = (AppContent) JSON.parseObject(content, AppContent.class);
		if (appc == null) {
			return;
		}
		String code = appc.getCode();
		// Only a reply with code "0" is stored; any other code leaves the tables and cfgIsShow as
		// they were.
		if ("0".equals(code)) {
			Appdata mdAppdata = appc.getBody();
			if (mdAppdata != null) {
				String cfgIsShow = mdAppdata.getCfgIsShow();
				AnydoorLog.i("appList", "下载成功后cfgIsShow的状态------" + cfgIsShow);
				saveCfgIsShow(cfgIsShow);
				ArrayList<AppInfo> appInfos = (ArrayList<AppInfo>) mdAppdata.getData();
				if (appInfos != null && appInfos.size() > 0) {
					AppInfo app = null;
					ContentValues cv;
					List<ContentValues> appValArr = new ArrayList<ContentValues>();
					List<ContentValues> bgImgValArr = new ArrayList<ContentValues>();
					int appListSize = appInfos.size();
					for (int i = 0; i < appListSize; i++) {
						// Entries may arrive as AppInfo objects or in another form; the others are
						// parsed again from their toString text.
						Object appInfo = appInfos.get(i);
						if (appInfo instanceof AppInfo) {
							app = (AppInfo) appInfo;
						} else
							app = JSON.parseObject(appInfo.toString(), AppInfo.class);
						cv = new ContentValues();
						cv.put("androidPkg", SQLJiaMiUtil.encrypt(app.getAndroidPkg()));
						cv.put("appId", SQLJiaMiUtil.encrypt(app.getAppId()));
						cv.put("appName", SQLJiaMiUtil.encrypt(app.getAppName()));
						// Prefixing "" turns the display index into a string before encryption.
						cv.put("displayIndex", SQLJiaMiUtil.encrypt("" + app.getDisplayIndex()));
						cv.put("androidUrl", SQLJiaMiUtil.encrypt(app.getAndroidUrl()));
						cv.put("updateTime", SQLJiaMiUtil.encrypt(app.getUpdateTime()));
						cv.put("description", SQLJiaMiUtil.encrypt(app.getDescription()));
						cv.put("picSrc", SQLJiaMiUtil.encrypt(app.getPicSrc()));
						cv.put("appSize", SQLJiaMiUtil.encrypt(app.getAppSize()));
						cv.put("androidIsShow", SQLJiaMiUtil.encrypt(app.getAndroidIsShow()));
						cv.put("bgColor", SQLJiaMiUtil.encrypt(app.getBgColor()));
						appValArr.add(cv);
						List<ImgInfoVO> listImgInfo = app.getBgImgs();
						if (listImgInfo != null && listImgInfo.size() > 0) {
							for (int j = 0; j < listImgInfo.size(); j++) {
								Object imgInfos = listImgInfo.get(j);
								if (imgInfos == null) {
									continue;
								}
								ImgInfoVO imgInfo = null;
								if (imgInfos instanceof ImgInfoVO) {
									imgInfo = (ImgInfoVO) imgInfos;
								} else
									imgInfo = JSON.parseObject(imgInfos.toString(), ImgInfoVO.class);
								ContentValues cvImg = new ContentValues();
								// Each image row carries its app's encrypted appId, which is the
								// key the select query joins on.
								cvImg.put("appId", SQLJiaMiUtil.encrypt(app.getAppId()));
								cvImg.put("imgId", SQLJiaMiUtil.encrypt(imgInfo.getImgId()));
								cvImg.put("imgUrl", SQLJiaMiUtil.encrypt(imgInfo.getImgUrl()));
								cvImg.put("updateTime", SQLJiaMiUtil.encrypt(imgInfo.getUpdateTime()));
								bgImgValArr.add(cvImg);
							}
						}
					}
					RYMDBHelper mDb = RYMDBHelper.getHelper(ctx);
					// Called before both saves to the app and image tables.
					mDb.setDbOpenState();
					if (appValArr != null && appValArr.size() > 0) {
						mDb.saveValArrToDB(appValArr, "t_appinfo");
					}
					if (bgImgValArr != null && bgImgValArr.size() > 0) {
						mDb.saveValArrToDB(bgImgValArr, "t_imginfo");
					}
				}
			}
		}
	}

	private void sendBroadcast() {
		// The action name comes from PAAnydoor.getBroadCastName, built on a fixed base string.
		Intent mIntent = new Intent(PAAnydoor.getBroadCastName("com.pingan.anydoor.broadcast.app.data.updated"));
		// 发送 一个无序广播
		context.sendBroadcast(mIntent);
		AnydoorLog.i("appList", "更新app列表UI广播已发送");
	}

	/**
	 * 缓存cfgIsShow信息
	 * 
	 * @param cfgIsShow
	 */
	private void saveCfgIsShow(String cfgIsShow) {
		AnydoorLog.i("appList", "缓存" + cfgIsShow);
		// An empty or null value is not stored, so the last saved cfgIsShow stays in the
		// preferences.
		if (!CommonUtils.StringIsNull(cfgIsShow)) {
			PreferencesUtils.putString(context, "cfgIsShow", cfgIsShow);
		}
	}

}
