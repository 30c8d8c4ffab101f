package com.valvabex.hybridframe_support;

import android.content.Context;
import android.os.Handler;

import com.valvabex.hybridframe.base.LOG;
import com.valvabex.hybridframe_support.FileController.LevelTwoEnum;
import com.valvabex.hybridframe_support.download.DownLoadManager;
import com.valvabex.hybridframe_support.download.DownLoadManager.DownLoadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the installed hybrid apps' manifests (the MANIFEST folder) and fetches the server's ones
 * (app list and per-app manifests under ConfigManager's urls) through the DownLoadManager.
 */
public class ManifestController {

	public interface ManifestObserver {
		void allAppsInfoReady(ArrayList<HybridAppInfo> hybridAppInfos);

		void appsInfoReady(ArrayList<ManifestInfo> manifestInfos);

		void nativeAppInfoUpdated(HybridAppInfo hybridAppInfo);

		void downloadManifestError(HybridAppInfo hybridAppInfoNet);

		void downloadManifestFirstSuccess(HybridAppInfo hybridAppInfo, Handler handler);
	}

	/** One entry of the server's app list: the app id and where its manifest is. */
	public static class ManifestInfo {
		String appId;
		String manifestUrl;

		public String getAppId() {
			return appId;
		}

		public String getManifestUrl() {
			return manifestUrl;
		}
	}

	/** One app manifest (JSON): version, packages and their MD5s, state on the server. */
	public static class HybridAppInfo {
		String appId;
		String versionsNow;
		String versionsMD5;
		String installationPackageURL;
		String installationPackageMD5;
		String incrementalPacketURL;
		String incrementalPacketMD5;
		boolean onLine;
		boolean compulsivelyUpgrade;
		boolean upgradeInAnytime;
		long frameworkVersion;
		/** The server's manifest of this app, once fetched. */
		public HybridAppInfo NetAppInfo;
		/** The native side of the app (a LightCordovaActivity.HybirdFramePlugin). */
		public Object plugin;
		public boolean isFileDowning;
		public int downloadFailTimes;

		/** null when the stream is null or holds no manifest. */
		public static HybridAppInfo getInstance(InputStream in) {
			if (in == null) {
				return null;
			}
			try {
				try {
					JSONObject json = new JSONObject(new String(FileController.readAll(in), "UTF-8"));
					HybridAppInfo info = new HybridAppInfo();
					info.appId = json.getString("appId");
					info.versionsNow = json.getString("versionsNow");
					info.versionsMD5 = json.optString("versionsMD5");
					info.installationPackageURL = json.optString("installationPackageURL");
					info.installationPackageMD5 = json.optString("installationPackageMD5");
					info.incrementalPacketURL = json.optString("incrementalPacketURL");
					info.incrementalPacketMD5 = json.optString("incrementalPacketMD5");
					info.onLine = json.optBoolean("onLine", true);
					info.compulsivelyUpgrade = json.optBoolean("compulsivelyUpgrade", false);
					info.upgradeInAnytime = json.optBoolean("upgradeInAnytime", false);
					info.frameworkVersion = json.optLong("frameworkVersion", 0);
					return info;
				} finally {
					in.close();
				}
			} catch (Exception e) {
				LOG.e("ManifestController", e);
				return null;
			}
		}

		public String getAppId() {
			return appId;
		}

		public String getVersionsNow() {
			return versionsNow;
		}

		public String getVersionsMD5() {
			return versionsMD5;
		}

		public String getInstallationPackageURL() {
			return installationPackageURL;
		}

		public String getInstallationPackageMD5() {
			return installationPackageMD5;
		}

		public String getIncrementalPacketMD5() {
			return incrementalPacketMD5;
		}

		/** The server's increment from this version to its own. */
		public String getUpdateUrl() {
			return NetAppInfo == null ? null : NetAppInfo.incrementalPacketURL;
		}

		public boolean isOnLine() {
			return onLine;
		}

		public boolean isCompulsivelyUpgrade() {
			return compulsivelyUpgrade;
		}

		public boolean upgradeInAnytime() {
			return upgradeInAnytime;
		}

		/** The frame can run this version. */
		public boolean isCanUpdate() {
			return frameworkVersion <= OverController.FRAMEWORKVERSION;
		}

		public boolean isNeedUpdate() {
			return NetAppInfo != null && !versionsNow.equals(NetAppInfo.versionsNow);
		}

		/** Each version is unpacked in its own folder under APPS. */
		public String getAppDirName() {
			return appId + "_" + versionsNow;
		}

		public String getMd5ListPath() {
			return getAppDirName() + "/md5List.txt";
		}

		public String getFileName() {
			return appId + versionsNow + ".config";
		}

		public String getFileNameFirst() {
			return appId + ".config";
		}

		public String getInstallFileName() {
			return appId + versionsNow + ".zip";
		}

		public String getUpdateFileName() {
			return appId + versionsNow + "_update.zip";
		}
	}

	final ManifestObserver observer;
	ArrayList<HybridAppInfo> nativeApps;

	public ManifestController(ManifestObserver observer) {
		this.observer = observer;
	}

	/** The installed apps; read again from the MANIFEST folder when reload is set. */
	public synchronized ArrayList<HybridAppInfo> getNativeManifest(Context context, boolean reload) {
		if (reload || nativeApps == null) {
			ArrayList<HybridAppInfo> apps = new ArrayList<HybridAppInfo>();
			File[] files = new File(FileController.getLevelTowDir(context, LevelTwoEnum.MANIFEST)).listFiles();
			if (files != null) {
				for (File file : files) {
					try {
						HybridAppInfo info = HybridAppInfo.getInstance(new FileInputStream(file));
						if (info != null) {
							apps.add(info);
						}
					} catch (IOException e) {
						LOG.e("ManifestController", e);
					}
				}
			}
			nativeApps = apps;
		}
		return nativeApps;
	}

	/** The newest installed version of the app, or null. */
	public synchronized HybridAppInfo getNativeAppInfo(String appId) {
		HybridAppInfo found = null;
		if (nativeApps != null) {
			for (HybridAppInfo info : nativeApps) {
				if (info.appId.equals(appId) && (found == null || compareVersions(info.versionsNow, found.versionsNow) > 0)) {
					found = info;
				}
			}
		}
		return found;
	}

	/** Compares dot-separated versions part by part, numerically where both parts are numbers. */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i] : "0";
			String y = i < pb.length ? pb[i] : "0";
			int c;
			try {
				c = Long.valueOf(Long.parseLong(x)).compareTo(Long.valueOf(Long.parseLong(y)));
			} catch (NumberFormatException e) {
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/** Fetches the app list (a JSON array of {appId, manifestURL}). */
	public void getAllAppInfo(DownLoadManager downLoadManager, final Context context) {
		final File file = FileController.getFile(context, LevelTwoEnum.DOWNLOAD, "applist.json");
		downLoadManager.startDownload(OverController.mOverController.getConfigManager().getAppListUrl(), file.getPath(), new DownLoadListener() {
			@Override
			public void downloadSuccess() {
				ArrayList<ManifestInfo> list = new ArrayList<ManifestInfo>();
				try {
					JSONArray array = new JSONArray(new String(FileController.readAll(new FileInputStream(file)), "UTF-8"));
					for (int i = 0; i < array.length(); i++) {
						ManifestInfo info = new ManifestInfo();
						info.appId = array.getJSONObject(i).getString("appId");
						info.manifestUrl = array.getJSONObject(i).optString("manifestURL");
						list.add(info);
					}
				} catch (Exception e) {
					LOG.e("ManifestController", e);
				}
				observer.appsInfoReady(list);
			}

			@Override
			public void downloadFaile() {
				observer.appsInfoReady(new ArrayList<ManifestInfo>());
			}
		});
	}

	public void ckeckNativeApps(Context context, DownLoadManager downLoadManager) {
		for (HybridAppInfo info : new ArrayList<HybridAppInfo>(getNativeManifest(context, false))) {
			updateAppInfo(context, info, downLoadManager);
		}
	}

	/** Fetches the server's manifest of an installed app into its NetAppInfo. */
	public void updateAppInfo(final Context context, final HybridAppInfo info, DownLoadManager downLoadManager) {
		final File file = FileController.getFile(context, LevelTwoEnum.DOWNLOAD, info.getFileName());
		String url = OverController.mOverController.getConfigManager().getUrlBase() + info.appId + ".config";
		downLoadManager.startDownload(url, file.getPath(), new DownLoadListener() {
			@Override
			public void downloadSuccess() {
				try {
					info.NetAppInfo = HybridAppInfo.getInstance(new FileInputStream(file));
				} catch (IOException e) {
					info.NetAppInfo = null;
				}
				if (info.NetAppInfo == null) {
					observer.downloadManifestError(info);
				} else {
					observer.nativeAppInfoUpdated(info);
				}
			}

			@Override
			public void downloadFaile() {
				observer.downloadManifestError(info);
			}
		});
	}

	/** Fetches the manifest of an app not installed yet. */
	public void getAppInfoFirst(Context context, final ManifestInfo manifestInfo, DownLoadManager downLoadManager,
			final Handler handler) {
		final File file = FileController.getFile(context, LevelTwoEnum.DOWNLOAD, manifestInfo.appId + ".config");
		downLoadManager.startDownload(manifestInfo.manifestUrl, file.getPath(), new DownLoadListener() {
			@Override
			public void downloadSuccess() {
				HybridAppInfo info = null;
				try {
					info = HybridAppInfo.getInstance(new FileInputStream(file));
				} catch (IOException e) {
					LOG.e("ManifestController", e);
				}
				if (info != null) {
					observer.downloadManifestFirstSuccess(info, handler);
				} else {
					OverController.sendMsg(handler, OverController.HFAPPSERVICESTATUS_INSTALLATIONFAILED, manifestInfo.appId);
				}
			}

			@Override
			public void downloadFaile() {
				OverController.sendMsg(handler, OverController.HFAPPSERVICESTATUS_INSTALLATIONFAILED, manifestInfo.appId);
			}
		});
	}
}
