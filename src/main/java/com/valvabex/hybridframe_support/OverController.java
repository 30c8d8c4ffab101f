/*
 * Coordinates installing, updating and start checks for hybrid web apps that are unpacked into
 * app-private directories. One shared instance receives ManifestController callbacks, downloads
 * packages through DownLoadManager, unzips them, checks them by MD5 and then puts the manifest
 * config in place. Progress goes out as integer status codes in Messages to appInfoUpdateHandler;
 * until setAppInfoUpdateHandler is called, sendMsg drops them. A network install runs installApp,
 * then the downloadManifestFirstSuccess callback, downloadAppSilentFirst, installFiles and
 * installManifest; an update runs updateAppSilent, updateFiles and addNewManifest. Much of this
 * work runs on new threads that read and replace shared fields such as nativeAppsInfo and
 * manifestInfos without locking.
 */
package com.valvabex.hybridframe_support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valvabex.hybridframe.base.LOG;
import com.valvabex.hybridframe_support.FileController.LevelTwoEnum;
import com.valvabex.hybridframe_support.ManifestController.HybridAppInfo;
import com.valvabex.hybridframe_support.ManifestController.ManifestInfo;
import com.valvabex.hybridframe_support.download.DownLoadManager;
import com.valvabex.hybridframe_support.download.DownLoadManager.DownLoadListener;
import com.valvabex.hybridframe_support.tools.MD5Tools;
import com.valvabex.hybridframe_support.tools.NetCheckTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.zeroturnaround.zip.ZipUtil;

/**
 * Implements ManifestController.ManifestObserver, so manifest results come back through the
 * callbacks near the end; the private constructor and getInstace keep one instance.
 */
public class OverController implements ManifestController.ManifestObserver {
	/**
	 * UI hooks that fixApp calls after isCanStart reports an offline app or a forced update; the
	 * constructor installs a dialog-based default, and setOfflinePrompter replaces it.
	 */
	public interface Prompter {
		public void appOffline(Context context, HybridAppInfo hybridAppInfo);

		public void compulsivelyUpdate(Context context, HybridAppInfo hybridAppInfo);
	}

	/**
	 * Results of isCanStart; fixApp acts only on STARTFAIL_OFFLINE and
	 * STARTFAIL_COMPULSIVELY_UPDATE.
	 */
	public final static int STARTSUCCESS = 0;
	public final static int STARTFAIL_OFFLINE = 1;
	public final static int STARTFAIL_COMPULSIVELY_UPDATE = 2;
	public final static int STARTFAIL_NO_ASSET_CONFIG = 3;

	/**
	 * Values for Message.what sent through sendMsg. The obj is usually a HybridAppInfo, but
	 * INSTALLATIONSTARTED and appError's INSTALLATIONFAILED carry the app id String, and some
	 * MD5CHECKINGFAILED messages carry null, so listeners must check the type.
	 */
	public final static int HFAPPSERVICESTATUS_NONE = 0;
	public final static int HFAPPSERVICESTATUS_APPINFOUPDATE = 1;

	public final static int HFAPPSERVICESTATUS_INSTALLATIONSTARTED = 101;
	public final static int HFAPPSERVICESTATUS_INSTALLATIONCOMPLETED = 102;
	public final static int HFAPPSERVICESTATUS_INSTALLATIONFAILED = 103;

	public final static int HFAPPSERVICESTATUS_DOWNLOADSTARTED = 104;
	public final static int HFAPPSERVICESTATUS_DOWNLOADCOMPLETED = 105;
	public final static int HFAPPSERVICESTATUS_DOWNLOADFAILED = 106;

	public final static int HFAPPSERVICESTATUS_INSTALLFILESSTART = 107;
	public final static int HFAPPSERVICESTATUS_INSTALLFILESCOMPLETED = 108;
	public final static int HFAPPSERVICESTATUS_INSTALLFILESFAILED = 109;

	public final static int HFAPPSERVICESTATUS_LAUNCHCOMPLETED = 110;
	public final static int HFAPPSERVICESTATUS_LAUNCHFAILED = 111;

	public final static int HFAPPSERVICESTATUS_MD5CHECKINGSTARTED = 112;
	public final static int HFAPPSERVICESTATUS_MD5CHECKINGCOMPLETED = 113;
	public final static int HFAPPSERVICESTATUS_MD5CHECKINGFAILED = 114;

	public final static int HFAPPSERVICESTATUS_UPDATEATIONSTARTED = 121;
	public final static int HFAPPSERVICESTATUS_UPDATEATIONCOMPLETED = 122;
	public final static int HFAPPSERVICESTATUS_UPDATEATIONFAILED = 123;

	public final static int HFAPPSERVICESTATUS_UPDATEFILESSTART = 127;
	public final static int HFAPPSERVICESTATUS_UPDATEFILESCOMPLETED = 128;
	public final static int HFAPPSERVICESTATUS_UPDATEFILESFAILED = 129;
	/**
	 * Count of failed attempts at which reUpdateAppSilent stops retrying; starting from a count of
	 * 0, a first hash failure brings it to 1 and triggers one re-download, and a second failure
	 * reaches 2 and ends it.
	 */
	public final static int UPDATETIMES = 2;
	public final static long FRAMEWORKVERSION = 20150205;
	/**
	 * App list from the latest appsInfoReady callback; reInstallApp searches it by app id, so it
	 * is empty until that callback arrives.
	 */
	ArrayList<ManifestInfo> manifestInfos = new ArrayList<ManifestInfo>();
	/**
	 * App ids queued by updateAppObvious; disposeAppManifest and downloadManifestError remove an
	 * id once its manifest result comes back.
	 */
	ArrayList<String> obviousApps = new ArrayList<String>();
	Context context;
	ManifestController mMC;
	DownLoadManager mDownLoadManager;
	ConfigManager configManager;
	static OverController mOverController;
	Handler appInfoUpdateHandler;
	Prompter mPrompter;
	/**
	 * Cached local app list, reloaded from ManifestController after each install or update.
	 */
	ArrayList<HybridAppInfo> nativeAppsInfo;
	/**
	 * One-shot hand-off between setStartApp and getStartApp.
	 */
	HybridAppInfo startApp;
	/**
	 * Used both as the SharedPreferences file name and as the key for the JSON array of manifest
	 * paths that addDeleteTask builds.
	 */
	public final static String KEY = "deleteList";
	public final static String DELETEFILENAME = "deleteList";
	/**
	 * Counts callers inside the construction section of getInstace.
	 */
	static int initNumber = 0;

	/**
	 * initConfig must run first, because the removeApps call at the end reads configManager. The
	 * download manager is given the application context rather than the one passed in.
	 */
	private OverController(Context context) {
		initConfig();
		this.context = context;
		mMC = new ManifestController(this);
		mDownLoadManager = DownLoadManager.getDownLoadManager(this.context.getApplicationContext(),
				LOG.getLogLevel() < 6);
		// Default prompter. Both branches cast the passed Context to Activity, and fixApp passes
		// the context stored at construction, so with this default the instance must have been
		// built from an Activity.
		mPrompter = new Prompter() {
			@Override
			public void compulsivelyUpdate(final Context context, final HybridAppInfo hybridAppInfo) {
				showDialog((Activity) context, "更新提示", "应用强制更新!", "更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The button starts a full reinstall from the network entry; it finds the
						// app in manifestInfos through reInstallApp.
						reInstallApp(hybridAppInfo.NetAppInfo);
					}
				}, (null));
			}

			@Override
			public void appOffline(final Context context, final HybridAppInfo hybridAppInfo) {
				final OneButDialog oneButDialog = new OneButDialog((Activity) context, "更新提示", "应用已下线:" + hybridAppInfo.getAppId());
				oneButDialog.show();
				oneButDialog.setSureButtonClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						oneButDialog.dismiss();
						// After the dialog closes, APPINFOUPDATE is posted with a null obj.
						sendMsg(appInfoUpdateHandler, OverController.HFAPPSERVICESTATUS_APPINFOUPDATE, null);
					}
				});
			}
		};
		new Thread() {
			public void run() {
				LOG.d("TAG", "load webview");
			}
		}.start();
		// Fills nativeAppsInfo at construction, before any observer callback arrives.
		nativeAppsInfo = mMC.getNativeManifest(this.context, true);
		RemoveAppChecker.removeApps(this.context, configManager.getAppModel());
	}

	/**
	 * Returns null only when no instance exists yet and context is null; once an instance is
	 * built, the context argument is ignored. Because the method is synchronized, a second caller
	 * cannot enter while the first is inside, so initNumber normally goes from 0 to 1 and the wait
	 * loop is skipped. initNumber is reset only after the constructor returns.
	 */
	public static synchronized OverController getInstace(Context context) {
		if (mOverController == null) {
			if (context == null) {
				return null;
			}
			initNumber++;
			while (initNumber > 1) {
				try {
					java.lang.Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Checks again after the wait in case an instance exists by now.
			if (mOverController != null) {
				return mOverController;
			}
			mOverController = new OverController(context);
			initNumber = 0;
		}
		return mOverController;
	}

	private void initConfig() {
		configManager = new ConfigManager();
	}

	public ConfigManager getConfigManager() {
		return configManager;
	}

	/**
	 * Builds and shows the dialog on the Activity's UI thread, so it may be called from any
	 * thread. A null buttonText leaves out the positive button, and a null cancelListener keeps
	 * the default cancel behaviour.
	 */
	final void showDialog(final Activity activity, final String title, final String mess, final String buttonText,
			final DialogInterface.OnClickListener clickListener, final DialogInterface.OnCancelListener cancelListener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
				dialogBuilder.setTitle(title);
				dialogBuilder.setMessage(mess);
				if (!(buttonText == null)) {
					dialogBuilder.setPositiveButton(buttonText, clickListener);
				}
				if (!(cancelListener == null)) {
					dialogBuilder.setOnCancelListener(cancelListener);
				}

				AlertDialog dialog = dialogBuilder.create();
				dialog.show();
			}
		});
	}

	final void getAppsInfoFromServer() {
		// Hands the shared download manager to ManifestController, which reports back through the
		// observer methods of this class.
		mMC.getAllAppInfo(mDownLoadManager, this.context);
	}

	final void checkAppsUpdate() {
		mMC.ckeckNativeApps(context, mDownLoadManager);
	}

	/**
	 * Decides what happens after a manifest refresh. An id queued by updateAppObvious is updated
	 * at once, skipping the online and Wi-Fi checks. Otherwise, a missing or offline network entry
	 * goes to offLineApp, and an online one is updated on a new thread only if it needs an update
	 * and either allows upgrades at any time or Wi-Fi is active. For example, with isNeedUpdate
	 * true and upgradeInAnytime false on mobile data, nothing happens.
	 */
	private void disposeAppManifest(final HybridAppInfo hybridAppInfo) {

		// Only the last matching entry is handled and removed, and the method then returns without
		// the online checks.
		for (int i = obviousApps.size() - 1; i >= 0; i--) {
			if (obviousApps.get(i).equals(hybridAppInfo.getAppId())) {
				updateAppSilent(hybridAppInfo);
				obviousApps.remove(i);
				return;
			}
		}
		if (hybridAppInfo.NetAppInfo == null) {
			offLineApp(hybridAppInfo);
		} else if (!hybridAppInfo.NetAppInfo.isOnLine()) {
			offLineApp(hybridAppInfo);
		} else {
			Thread thread = new Thread() {
				@Override
				public void run() {
					if (hybridAppInfo.isNeedUpdate()) {
						LOG.d("OC",
								"upgradeInAnytime" + String.valueOf(hybridAppInfo.NetAppInfo
										.upgradeInAnytime()).toString());
						LOG.d("OC",
								"WIFI" + String.valueOf(NetCheckTools.isWifiActive(context)).toString());

						if (hybridAppInfo.NetAppInfo.upgradeInAnytime()) {
							updateAppSilent(hybridAppInfo);
						} else {
							if (NetCheckTools.isWifiActive(context)) {
								updateAppSilent(hybridAppInfo);
							}
						}
					}
				}
			};
			thread.start();
		}
	}

	private void offLineApp(HybridAppInfo hybridAppInfo) {
	}

	/**
	 * First install: downloads the full package into the DOWNLOAD dir under getInstallFileName,
	 * checks it against getInstallationPackageMD5, then unzips it with installFiles. Every status
	 * goes to appInfoUpdateHandler.
	 */
	final void downloadAppSilentFirst(final HybridAppInfo hybridAppInfo, final Handler handler) {
		hybridAppInfo.isFileDowning = true;
		sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADSTARTED, hybridAppInfo);
		mDownLoadManager.startDownload(hybridAppInfo.getInstallationPackageURL(),
				(FileController.getLevelTowDir(context, LevelTwoEnum.DOWNLOAD) + "/" + hybridAppInfo
						.getInstallFileName()), new DownLoadListener() {

					@Override
					public void downloadSuccess() {
						// isFileDowning is cleared only when the hash matches; installFiles
						// returns at once while the flag is still true.
						if (!checkInstallFileMD5(hybridAppInfo)) {
							sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADFAILED, hybridAppInfo);
							appError(hybridAppInfo, appInfoUpdateHandler);
						} else {
							sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADCOMPLETED, hybridAppInfo);
							// The flag must be cleared before installFiles runs, because
							// installFiles checks it first.
							hybridAppInfo.isFileDowning = false;
							installFiles(hybridAppInfo, appInfoUpdateHandler);
						}
					}

					@Override
					public void downloadFaile() {
						// No retry on this path, and isFileDowning stays true.
						sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADFAILED, hybridAppInfo);

					}
				});
	}

	/**
	 * Sends the app id String as obj instead of the info object.
	 */
	protected void appError(HybridAppInfo hybridAppInfo, Handler handler) {
		sendMsg(handler, HFAPPSERVICESTATUS_INSTALLATIONFAILED, hybridAppInfo.getAppId());
	}

	/**
	 * Retry gate for an update whose downloaded file failed its hash check. Below UPDATETIMES it
	 * restarts the same download with the same listener, so that listener's MD5 check runs again.
	 * At the limit it falls back to a full reinstall only when the network entry forces upgrades;
	 * otherwise it stops without sending any further status.
	 */
	final void reUpdateAppSilent(final HybridAppInfo hybridAppInfo, final String url, String saveFile,
			final DownLoadListener listener) {
		hybridAppInfo.downloadFailTimes++;
		LOG.d("TAG", "reUpdateAppSilent" + hybridAppInfo.downloadFailTimes + ", max : " + UPDATETIMES + ","
				+ hybridAppInfo.isCompulsivelyUpgrade());

		if (hybridAppInfo.downloadFailTimes >= UPDATETIMES) {
			if (hybridAppInfo.NetAppInfo.isCompulsivelyUpgrade()) {
				reInstallApp(hybridAppInfo.NetAppInfo);
			}
		} else {
			mDownLoadManager.startDownload(url, saveFile, listener);
		}
	}

	/**
	 * Incremental update: needs a non-null NetAppInfo that allows updates. It downloads
	 * getUpdateFileName into DOWNLOAD, checks it against getIncrementalPacketMD5, then applies it
	 * with updateFiles. If updates are not allowed, only UPDATEATIONFAILED is sent.
	 */
	final void updateAppSilent(final HybridAppInfo hybridAppInfo) {
		if (!hybridAppInfo.NetAppInfo.isCanUpdate()) {
			sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_UPDATEATIONFAILED, hybridAppInfo);
			return;
		}
		hybridAppInfo.isFileDowning = true;
		sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADSTARTED, hybridAppInfo);
		mDownLoadManager.startDownload(hybridAppInfo.getUpdateUrl(),
				(FileController.getLevelTowDir(context, LevelTwoEnum.DOWNLOAD) + "/" + hybridAppInfo
						.NetAppInfo.getUpdateFileName()), new DownLoadListener() {

					@Override
					public void downloadSuccess() {
						if (!checkUpdateFileMD5(hybridAppInfo)) {
							// Passing this reuses the listener, so the retried download goes
							// through the same hash check and retry gate.
							reUpdateAppSilent(hybridAppInfo, hybridAppInfo.getUpdateUrl(), (FileController
									.getLevelTowDir(context, LevelTwoEnum.DOWNLOAD)
									+ "/" + hybridAppInfo.NetAppInfo.getUpdateFileName()), this);
						} else {
							// Clears the flag on the local entry, while updateFiles checks
							// NetAppInfo.isFileDowning.
							hybridAppInfo.isFileDowning = false;
							sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADCOMPLETED, hybridAppInfo);
							updateFiles(hybridAppInfo);
						}
					}

					@Override
					public void downloadFaile() {
						sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADFAILED, hybridAppInfo);
						sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_UPDATEATIONFAILED, hybridAppInfo);
					}
				});
	}

	/**
	 * Compares with case-sensitive equals, so the expected MD5 must use the same hex letter case
	 * that MD5Tools produces.
	 */
	protected boolean checkUpdateFileMD5(HybridAppInfo hybridAppInfo) {
		String fileMd5 = MD5Tools.getFileMD5(FileController.getFile(context, LevelTwoEnum.DOWNLOAD, hybridAppInfo
				.NetAppInfo.getUpdateFileName()));
		LOG.d("md5", "fileMd5" + fileMd5);
		LOG.d("md5", "zipMd5" + hybridAppInfo.NetAppInfo.getIncrementalPacketMD5());
		return fileMd5.equals(hybridAppInfo.NetAppInfo.getIncrementalPacketMD5());
	}

	/**
	 * Same check for the full install package, against getInstallationPackageMD5.
	 */
	protected boolean checkInstallFileMD5(HybridAppInfo hybridAppInfo) {
		String fileMd5 = MD5Tools.getFileMD5(FileController.getFile(context, LevelTwoEnum.DOWNLOAD, hybridAppInfo
				.getInstallFileName()));
		LOG.d("md5", "fileMd5" + fileMd5);
		LOG.d("md5", "zipMd5" + hybridAppInfo.getInstallationPackageMD5());
		return fileMd5.equals(hybridAppInfo.getInstallationPackageMD5());
	}

	/**
	 * Installs an app bundled as a raw resource. It wipes the app dir, unzips the resource stream
	 * into it, checks the files against the version hash, adds the cordova assets, then copies the
	 * manifest asset through installManifestFromRes. Unzip errors are only logged; the MD5 check
	 * that follows decides the outcome.
	 */
	protected void installFilesFromRes(String assetFileName, int rawFile_id, HybridAppInfo hybridAppInfo) {
		InputStream stream = context.getResources().openRawResource(rawFile_id);
		String filesDir = FileController.getLevelTowDir(context, LevelTwoEnum.APPS) + "/"
				+ hybridAppInfo.getAppDirName();
		sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_INSTALLFILESSTART, hybridAppInfo);
		try {
			FileController.delete(new File(filesDir));
			ZipUtil.unpack(stream, new File(filesDir));
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Here the version hash is checked before cordova is added, and the MD5CHECKING codes wrap
		// the cordova step instead.
		if (checkVersionMd5(hybridAppInfo, null)) {
			sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_INSTALLFILESCOMPLETED, hybridAppInfo);
		} else {
			sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_INSTALLFILESFAILED, hybridAppInfo);
			sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_INSTALLATIONFAILED, hybridAppInfo);
			appError(hybridAppInfo, appInfoUpdateHandler);
			return;
		}

		sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_MD5CHECKINGSTARTED, hybridAppInfo);
		if (installCordova(filesDir)) {
			sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_MD5CHECKINGCOMPLETED, hybridAppInfo);
		} else {
			sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_MD5CHECKINGFAILED, hybridAppInfo);
			sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_INSTALLATIONFAILED, hybridAppInfo);
			appError(hybridAppInfo, appInfoUpdateHandler);
			return;
		}
		installManifestFromRes(assetFileName, hybridAppInfo, appInfoUpdateHandler);
	}

	/**
	 * Unzips the downloaded package into a freshly deleted app dir, checks the file hash, adds
	 * cordova, then renames the downloaded manifest into place. Each failure sends its status and
	 * appError and stops; by then the previous app dir is already gone.
	 */
	protected void installFiles(HybridAppInfo manifest, Handler handler) {
		if (manifest.isFileDowning) {
			return;
		}
		String filesPkachPath = FileController.getLevelTowDir(context, LevelTwoEnum.DOWNLOAD) + "/"
				+ manifest.getInstallFileName();
		String filesDir = FileController.getLevelTowDir(context, LevelTwoEnum.APPS) + "/"
				+ manifest.getAppDirName();
		sendMsg(handler, HFAPPSERVICESTATUS_INSTALLFILESSTART, manifest);
		try {
			// Deleting first means the dir holds only files from this package before the hash
			// check.
			FileController.delete(new File(filesDir));
			ZipUtil.unpack(new File(filesPkachPath), new File(filesDir));
		} catch (Exception e1) {
			e1.printStackTrace();
			sendMsg(handler, HFAPPSERVICESTATUS_INSTALLFILESFAILED, manifest);
			appError(manifest, handler);
			return;
		}

		sendMsg(handler, HFAPPSERVICESTATUS_INSTALLFILESCOMPLETED, manifest);

		sendMsg(handler, HFAPPSERVICESTATUS_MD5CHECKINGSTARTED, manifest);

		if (checkVersionMd5(manifest, null)) {
			sendMsg(handler, HFAPPSERVICESTATUS_MD5CHECKINGCOMPLETED, manifest);
		} else {
			sendMsg(handler, HFAPPSERVICESTATUS_MD5CHECKINGFAILED, null);
			appError(manifest, handler);
			return;
		}
		if (!installCordova(filesDir)) {
			sendMsg(handler, HFAPPSERVICESTATUS_MD5CHECKINGFAILED, null);
			appError(manifest, handler);
			return;
		}

		installManifest(manifest, handler);
	}

	/**
	 * Unzips the cordova.zip asset into path, up to four tries (i from 0 to 3), opening the asset
	 * again each time. Returns true on the first success and false if all four tries throw; each
	 * stream is closed in finally.
	 */
	public boolean installCordova(String path) {
		boolean b = false;
		for (int i = 0; i <= 3; i++) {
			InputStream cordovaStream = null;
			try {
				cordovaStream = context.getAssets().open("cordova.zip");
				ZipUtil.unpack(cordovaStream, new File(path));
				b = true;
				break;
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				if (cordovaStream != null) {
					try {
						cordovaStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return b;
	}

	/**
	 * Applies an incremental zip on top of the existing dir named by NetAppInfo.getAppDirName,
	 * without deleting it first. It then checks against the new version hash, copying any listed
	 * file missing from the new dir out of the old entry's dir. On success the new manifest is
	 * stored; on any failure updateFail_ReInstall runs.
	 */
	protected void updateFiles(HybridAppInfo hybridAppInfo) {
		LOG.d("OverController", "updateFiles : " + hybridAppInfo.NetAppInfo.isFileDowning);
		if (hybridAppInfo.NetAppInfo.isFileDowning) {
			return;
		}
		sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_UPDATEFILESSTART, hybridAppInfo);

		String filePkachPath = FileController.getLevelTowDir(context, LevelTwoEnum.DOWNLOAD) + "/"
				+ hybridAppInfo.NetAppInfo.getUpdateFileName();
		String filesDir = FileController.getLevelTowDir(context, LevelTwoEnum.APPS) + "/"
				+ hybridAppInfo.NetAppInfo.getAppDirName();
		// Unzip errors are only logged; checkVersionMd5 decides the outcome.
		try {
			ZipUtil.unpack(new File(filePkachPath), new File(filesDir));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (checkVersionMd5(hybridAppInfo.NetAppInfo, hybridAppInfo)) {
			if (installCordova(filesDir)) {
				sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_UPDATEFILESCOMPLETED,
						hybridAppInfo.NetAppInfo);
				addNewManifest(hybridAppInfo.NetAppInfo, hybridAppInfo);
			} else {
				updateFail_ReInstall(hybridAppInfo);

			}
		} else {
			updateFail_ReInstall(hybridAppInfo);
		}
	}

	/**
	 * A failed update moves to a full reinstall only when the local entry is marked for forced
	 * upgrade; otherwise only UPDATEFILESFAILED is sent.
	 */
	private void updateFail_ReInstall(HybridAppInfo hybridAppInfo) {
		sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_UPDATEFILESFAILED, hybridAppInfo);
		if (hybridAppInfo.isCompulsivelyUpgrade()) {
			reInstallApp(hybridAppInfo.NetAppInfo);
		}
	}

	public ArrayList<String> getFileList_NewVersion(HybridAppInfo hybridAppInfo) {
		// The list file lives under the APPS dir at the entry's getMd5ListPath.
		String md5ListPath = FileController.getLevelTowDir(context, LevelTwoEnum.APPS) + "/"
				+ hybridAppInfo.getMd5ListPath();
		return FileController.readInList_TxtFile(md5ListPath);
	}

	/**
	 * Each list entry is split on '=' and only the part before it is used, as a path relative to
	 * the app dir. The per-file MD5 strings are joined in list order and hashed again, and the
	 * result must equal getVersionsMD5; for entries a.js=x and b.css=y the value is
	 * MD5(md5(a.js)+md5(b.css)), so order matters. A missing file fails the check, unless
	 * hybridAppInfoFirst is given and holds that file, in which case it is copied over first.
	 */
	private boolean checkVersionMd5(HybridAppInfo hybridAppInfo, HybridAppInfo hybridAppInfoFirst) {
		ArrayList<String> md5List = getFileList_NewVersion(hybridAppInfo);

		StringBuilder filesMD5Builder = new StringBuilder("");
		for (String element : md5List) {
			File modifyFile = FileController.getFile(context, LevelTwoEnum.APPS, (hybridAppInfo.getAppDirName() + "/" + element
					.split("=")[0]));
			LOG.d("MD5", "downFile : " + element);
			if (!modifyFile.exists()) {
				if (hybridAppInfoFirst != null) {
					File originalFile = FileController.getFile(context, LevelTwoEnum.APPS,
							(hybridAppInfoFirst.getAppDirName() + "/" + element.split("=")[0]));
					if (!originalFile.exists()) {
						LOG.d("MD5", "file is not exists:" + originalFile.getAbsolutePath());
						return false;
					}
					FileController.copyFile(originalFile, modifyFile);
				} else {
					LOG.d("MD5", "file is not exists:" + modifyFile.getAbsolutePath());
					return false;
				}
			}
			filesMD5Builder.append(MD5Tools.getFileMD5(modifyFile));
			LOG.d("MD5", "fileMd5:" + MD5Tools.getFileMD5(modifyFile));
		}
		String filesMD5 = "";
		try {
			filesMD5 = MD5Tools.getMD5(filesMD5Builder.toString());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return false;
		}

		LOG.d("MD5", "filesMd5:" + filesMD5);
		LOG.d("MD5", "appInfoMd5:" + hybridAppInfo.getVersionsMD5());
		return hybridAppInfo.getVersionsMD5().equals(filesMD5);
	}

	/**
	 * Moves the new manifest from DOWNLOAD (named by the old entry's getFileName) into MANIFEST
	 * under the new entry's getFileName, reloads the local list, and queues the old version's
	 * config path for deletion.
	 */
	private void addNewManifest(HybridAppInfo hybridAppInfo, HybridAppInfo oldHybridAppInfo) {
		File newConfigFile = FileController.getFile(context, LevelTwoEnum.DOWNLOAD,
				oldHybridAppInfo.getFileName());
		File oldConfigFile = FileController.getFile(context, LevelTwoEnum.MANIFEST, hybridAppInfo.getFileName());

		FileController.copyFile(newConfigFile, oldConfigFile);
		newConfigFile.delete();

		nativeAppsInfo = mMC.getNativeManifest(context, true);

		addDeleteTask(oldHybridAppInfo);
		sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_UPDATEATIONCOMPLETED, hybridAppInfo);

	}

	/**
	 * Copies the bundled manifest asset into MANIFEST as appId + versionsNow + ".config"; for
	 * example, app demo at version 1.0 gives demo1.0.config. It then starts a server refresh
	 * through checkAndUpdate and reloads the local list.
	 */
	private void installManifestFromRes(String fileName, HybridAppInfo hybridAppInfo, Handler handler) {
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		FileController.copyFile(inputStream, FileController.getFile(context, LevelTwoEnum.MANIFEST, hybridAppInfo
				.getAppId() + hybridAppInfo.getVersionsNow() + ".config"));

		checkAndUpdate(hybridAppInfo);

		nativeAppsInfo = mMC.getNativeManifest(context, true);
		sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_INSTALLATIONCOMPLETED, hybridAppInfo);
	}

	/**
	 * Moves the downloaded manifest into MANIFEST with renameTo, and a failed rename reports
	 * appError. A new thread then polls every 100 ms until the file is visible, refreshes the app
	 * from the server, reloads the local list and sends INSTALLATIONCOMPLETED to the given
	 * handler.
	 */
	private void installManifest(final HybridAppInfo hybridAppInfo, final Handler handler) {
		File newConfigFile = FileController.getFile(context, LevelTwoEnum.DOWNLOAD, hybridAppInfo
				.getFileNameFirst());
		File oldConfigFile = FileController.getFile(context, LevelTwoEnum.MANIFEST, hybridAppInfo
				.getAppId() + hybridAppInfo.getVersionsNow() + ".config");

		if (!newConfigFile.renameTo(oldConfigFile)) {
			appError(hybridAppInfo, handler);
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				File file = FileController.getFile(context, LevelTwoEnum.MANIFEST, hybridAppInfo
						.getAppId() + hybridAppInfo.getVersionsNow() + ".config");

				// Wait until the renamed manifest is visible
				while (!file.exists()) {
					try {
						sleep(100);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}
				}
				checkAndUpdate(hybridAppInfo);

				nativeAppsInfo = mMC.getNativeManifest(context, true);
				sendMsg(handler, HFAPPSERVICESTATUS_INSTALLATIONCOMPLETED, hybridAppInfo);
			}
		};
		thread.start();
	}

	/**
	 * Appends the version's config path to a JSON array kept in private SharedPreferences,
	 * starting from an empty array. Duplicates are not filtered, and stored data that fails to
	 * parse makes it return without writing; commit writes synchronously.
	 */
	private void addDeleteTask(HybridAppInfo hybridAppInfo) {
		SharedPreferences preferences = context.getSharedPreferences(DELETEFILENAME, android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		String deletePathList = preferences.getString(KEY, "[]");
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(deletePathList);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		File file = FileController.getFile(context, LevelTwoEnum.MANIFEST, hybridAppInfo.getAppId()
				+ hybridAppInfo.getVersionsNow() + ".config");
		jsonArray.put(file.getPath());
		editor.putString(KEY, jsonArray.toString());
		editor.commit();
	}

	/**
	 * Tells whether PackageManager knows the package; GET_UNINSTALLED_PACKAGES also matches apps
	 * uninstalled with their data kept. Null or empty names return false without a lookup.
	 */
	public static boolean checkAPP(Context context, String packageName) {
		boolean bool = false;
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			bool = true;
		} catch (PackageManager.NameNotFoundException e) {
			bool = false;
		}
		return bool;
	}

	/**
	 * Starts installApp for the first manifestInfos entry with the same app id; with no match, for
	 * example before appsInfoReady, nothing happens and no status is sent.
	 */
	void reInstallApp(HybridAppInfo hybridAppInfo) {
		for (ManifestInfo info : manifestInfos) {
			if (hybridAppInfo.getAppId().equals(info.getAppId())) {
				installApp(info);
				return;
			}
		}

	}

	/**
	 * Starts the first download on a new thread only when the entry allows updates; otherwise
	 * nothing is sent.
	 */
	private void installAppAction(final HybridAppInfo hybridAppInfo, final Handler handler) {
		if (hybridAppInfo.isCanUpdate()) {
			new Thread() {
				public void run() {
					downloadAppSilentFirst(hybridAppInfo, handler);
				};
			}.start();
		}

	}

	@Override
	public void allAppsInfoReady(ArrayList<HybridAppInfo> hybridAppInfos) {
	}

	@Override
	public void appsInfoReady(ArrayList<ManifestInfo> manifestInfos) {
		// Replaces the reference, so callers still holding the list from getAppinfos keep the old
		// one.
		this.manifestInfos = manifestInfos;

	}

	@Override
	public void nativeAppInfoUpdated(HybridAppInfo hybridAppInfo) {
		nativeAppsInfo = mMC.getNativeManifest(context, false);
		disposeAppManifest(hybridAppInfo);
		if (appInfoUpdateHandler != null) {
			sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_APPINFOUPDATE, hybridAppInfo);
		}
	}

	@Override
	public void downloadManifestError(HybridAppInfo hybridAppInfoNet) {
		// The iterator's remove keeps the loop valid; every queued copy of the id is removed, and
		// each match sends DOWNLOADFAILED and then UPDATEATIONFAILED.
		for (Iterator<String> iterator = obviousApps.iterator(); iterator.hasNext();) {
			String appId = iterator.next();
			if (appId.equals(hybridAppInfoNet.getAppId())) {
				iterator.remove();
				sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADFAILED, hybridAppInfoNet);
				sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_UPDATEATIONFAILED, hybridAppInfoNet);
			}
		}
	}

	@Override
	public void downloadManifestFirstSuccess(HybridAppInfo hybridAppInfo, Handler handler) {
		// The first manifest is ready, so the package download follows.
		installAppAction(hybridAppInfo, handler);

	}

	public void setAppInfoUpdateHandler(Handler handler) {
		appInfoUpdateHandler = handler;
	}

	/**
	 * Runs the server manifest refresh for one app on a new thread, sending UPDATEATIONSTARTED
	 * first.
	 */
	public void checkAndUpdate(final HybridAppInfo hybridAppInfo) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_UPDATEATIONSTARTED, hybridAppInfo);
				mMC.updateAppInfo(context, hybridAppInfo, mDownLoadManager);
			}
		};
		thread.start();

	}

	/**
	 * With no network entry, the app can always start. An offline entry takes priority over a
	 * forced upgrade, and a forced upgrade blocks only when the version strings differ: local 1.0
	 * with net 1.1 gives STARTFAIL_COMPULSIVELY_UPDATE, while equal strings give 0, the value of
	 * STARTSUCCESS.
	 */
	public int isCanStart(HybridAppInfo hybridAppInfo) {
		if (hybridAppInfo.NetAppInfo != null) {
			HybridAppInfo netAppInfo = hybridAppInfo.NetAppInfo;
			if (!netAppInfo.isOnLine()) {
				return STARTFAIL_OFFLINE;
			}
			if (netAppInfo.isCompulsivelyUpgrade()) {
				if (!hybridAppInfo.getVersionsNow().equals(netAppInfo.getVersionsNow())) {
					return STARTFAIL_COMPULSIVELY_UPDATE;
				}
			}
		}
		return 0;
	}

	/**
	 * Maps an isCanStart result to the prompter, using the context stored at construction; any
	 * other value does nothing.
	 */
	public void fixApp(HybridAppInfo hybridAppInfo, int startFailType) {
		switch (startFailType) {
		case STARTFAIL_COMPULSIVELY_UPDATE:
			mPrompter.compulsivelyUpdate(context, hybridAppInfo);
			break;
		case STARTFAIL_OFFLINE:
			mPrompter.appOffline(context, hybridAppInfo);
			break;

		default:
			break;
		}
	}

	/**
	 * User-triggered update. Unlike checkAndUpdate, it calls ManifestController on the caller's
	 * thread, and it queues the id so disposeAppManifest updates the app without the need-update
	 * and Wi-Fi checks.
	 */
	public void updateAppObvious(HybridAppInfo hybridAppInfo) {
		sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_UPDATEATIONSTARTED, hybridAppInfo);
		obviousApps.add(hybridAppInfo.getAppId());
		mMC.updateAppInfo(context, hybridAppInfo, mDownLoadManager);

	}

	public String getAppIndex(String appId) {
		return "";
	}

	public String getAppPage(HybridAppInfo hybridAppInfo, String pageURL) {
		return "file://"
		+ FileController.getLevelTowDir(context, LevelTwoEnum.APPS) + "/" + hybridAppInfo.getAppDirName() + "/" + pageURL;
	}

	public ArrayList<HybridAppInfo> getNativeAppsInfo() {
		// Reloads from ManifestController on each call instead of returning the cached field.
		return mMC.getNativeManifest(context, true);

	}

	/**
	 * Network install on a new thread: sends INSTALLATIONSTARTED with the app id, then asks
	 * ManifestController for the app's first manifest.
	 */
	public void installApp(final ManifestInfo info) {
		new Thread() {
			public void run() {
				sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_INSTALLATIONSTARTED, info.getAppId());
				mMC.getAppInfoFirst(context, info, mDownLoadManager, appInfoUpdateHandler);
			};
		}.start();

	}

	/**
	 * Installs a bundled app: the manifest asset fileName is parsed into a HybridAppInfo, and
	 * installFilesFromRes then unzips raw resource fileRes and opens the same asset again for the
	 * manifest copy. If parsing gives null, only a log line is written and no status is sent.
	 */
	public void initApp(int fileRes, String fileName) {
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		HybridAppInfo appInfo = HybridAppInfo.getInstance(inputStream);
		if (appInfo != null) {
			sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_INSTALLATIONSTARTED, appInfo.getAppId());
			installFilesFromRes(fileName, fileRes, appInfo);
		} else {
			LOG.i(OverController.class.getSimpleName(), "HybridAppInfo init error " + fileName);
		}
	}

	public ArrayList<ManifestInfo> getAppinfos() {
		return manifestInfos;
	}

	public void setOfflinePrompter(Prompter prompter) {
		// Replaces the dialog-based default that fixApp uses.
		mPrompter = prompter;
	}

	public void setStartApp(HybridAppInfo hybridAppInfo) {
		startApp = hybridAppInfo;

	}

	public HybridAppInfo getStartApp() {
		// Returns the app set by setStartApp and clears it, so a second call returns null until it
		// is set again.
		HybridAppInfo reInfo = startApp;
		startApp = null;
		return reInfo;
	}

	public HybridAppInfo getAppInfo(String appId) {
		return mMC.getNativeAppInfo(appId);
	}

	/**
	 * Posts what and obj in a pooled Message; with a null handler the status is dropped silently.
	 */
	public static void sendMsg(Handler handler, int what, Object obj) {
		if (handler != null) {
			Message message = Message.obtain();
			message.what = what;
			message.obj = obj;
			handler.sendMessage(message);
		}
	}

}
