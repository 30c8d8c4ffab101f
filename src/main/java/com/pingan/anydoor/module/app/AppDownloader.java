/*
 * Runs APK downloads through the system DownloadManager and tracks them until they finish.
 * startDownload enqueues a request that writes "<androidPkg>.apk.tmp" into a public subdirectory.
 * It records the returned id in the AppInfo, in downloadingList and in preferences under
 * "<appId>_downloadId". A ContentObserver, registered on the downloads provider when the singleton
 * is built, re-queries every tracked entry on each change. updateDownloadStatus then posts
 * progress, turns a valid finished .tmp archive into the final ".apk", or reports failure.
 * Finished entries are dropped from both the list and the manager. installApk and launchApp act on
 * the result, and startMonitoring sweeps stale .tmp files and resets the list.
 */
package com.pingan.anydoor.module.app;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.common.utils.uikit.UIThreadUtil;
import com.pingan.anydoor.module.app.model.AppInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * app下载流程管理 相关操作：plugin下载、监听、通知
 */
public class AppDownloader {

    private static final String TAG = "AnyDoorDownloadManager";
    private static volatile AppDownloader instance = null;
    private static Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    private DownloadManager downloadManager;
    /**
     * The last "_"-separated part of appId names the subdirectory, e.g. appId "abc_123" gives
     * "/Download/123"; with no "_", lastIndexOf is -1, so the whole appId is used.
     */
    private String downloadSubDir = "/Download" + "/" + PAAnydoor.getInstance().getAnydoorInfo().appId.substring(PAAnydoor.getInstance().getAnydoorInfo().appId.lastIndexOf("_") + 1);
    /**
     * One Query object reused by every status check; its id filter is reset on each call.
     */
    private DownloadManager.Query downloadQuery;
    /**
     * Entries are added only after a successful enqueue, removed on success, failure or a missing
     * manager row, and cleared by startMonitoring; the observer re-checks exactly these entries.
     */
    private ArrayList<AppInfo> downloadingList = null;
    private AppFileObserver fileWatcher;
    private AppStateListener listener;

    private AppDownloader() {

        downloadingList = new ArrayList<AppInfo>();
        // Without a context, downloadManager stays null and no observer is registered, so no
        // status updates arrive.
        Context context = getContextStatic();
        if (context != null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadObserver downloadObserver = new DownloadObserver(this);
            // Descendant notifications are on, so a change to any single download row under the
            // URI triggers onChange.
            context.getContentResolver().registerContentObserver(CONTENT_URI, true, downloadObserver);
        }
    }

    private static Context getContextStatic() {
        return PAAnydoor.getInstance().getContext();
    }

    /**
     * 单例创建方法
     *
     * @return
     */
    public static AppDownloader getInstance() {

        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (AppDownloader.class) {
                if (instance == null) {
                    instance = new AppDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * 回调监听，用于通知上层界面
     *
     * @return
     */
    private AppStateListener getListener() {

        return listener;
    }

    /**
     * 清除已注册的监听
     */
    public final void clearListener(AppStateListener listener) {
        // Sets the listener to null whatever is passed in.
        this.listener = null;
    }

    /**
     * 清空下载列表
     */
    private void clearDownloadingList() {

        if (downloadingList != null) {
            downloadingList.clear();
        }

    }

    /**
     * Returns external storage root plus downloadSubDir when media is mounted, otherwise the cache
     * dir plus it, e.g. "/storage/emulated/0/Download/123"; null for a null context, and just the
     * subdirectory if the cache dir is null.
     */
    private String getDownloadDir(Context context) {

        String result;
        if (context == null) {
            result = null;
        } else {
            String syspath = "";
            File syspathFile = context.getCacheDir();
            if (syspathFile != null) {
                syspath = syspathFile.getPath();
            }
            String sdpath = Environment.getExternalStorageDirectory().getPath();
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                result = sdpath + downloadSubDir;
            } else {
                result = syspath + downloadSubDir;
            }
        }
        return result;
    }

    /**
     * True when the public directory already exists as a directory or mkdirs created it; false if
     * the path is a plain file or creation fails.
     */
    private static boolean ensureExternalDir(String dir) {

        File storageDir = null;
        boolean dirCreated = false;
        storageDir = Environment.getExternalStoragePublicDirectory(dir);
        if (storageDir != null) {
            if (!storageDir.exists() || !storageDir.isDirectory()) {
                dirCreated = storageDir.mkdirs();
            } else {
                dirCreated = true;
            }
        }
        return dirCreated;
    }

    /**
     * Builds root + "/" + downloadSubDir + "/" + appKey + ".apk"; since downloadSubDir starts with
     * "/", the string has a doubled separator, e.g. "/sdcard//Download/123/com.a.b.apk", which
     * java.io.File normalizes once a File is built.
     */
    public final String getApkPath(String appKey) {

        StringBuilder result = new StringBuilder();
        result.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        result.append(File.separator);
        result.append(downloadSubDir);
        result.append(File.separator);
        result.append(appKey);
        result.append(".");
        result.append("apk");
        return result.toString();
    }

    private boolean isFileExists(String apkPName) {

        boolean result = false;
        try {
            if (apkPName != null && !"".equals(apkPName)) {
                String pathStr = getApkPath(apkPName);
                String urlStr = java.net.URLDecoder.decode(pathStr, "UTF-8").toString();
                urlStr = urlStr.replace("file://", "");
                File out = new File(urlStr);
                if (out.exists()) {
                    result = true;
                }
            }


        } catch (Exception e) {
            HFLogger.e(TAG, e.toString());
        }
        return result;
    }

    /**
     * Does nothing unless both a context and appInfo exist; otherwise shows a toast on the UI
     * thread, cancels the download, clears the id and tracking, and posts a BusEvent with code 47.
     */
    private void onDownloadFailed(AppInfo appInfo) {
        Context context = getContextStatic();
        if (context != null && appInfo != null) {
            final String NO_ERROR = AppResources.getResources().getString(R.string.rym_Download_unnomally);
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows errMsg when set, otherwise the app name followed by the generic
                    // failure text.
                    Toast.makeText(getContextStatic(), !TextUtils.isEmpty(appInfo.errMsg) ? appInfo.errMsg : appInfo.appName + NO_ERROR, Toast.LENGTH_SHORT).show();
                }
            });

            // -1 marks "no download", so it is never passed to remove.
            if (appInfo.downloadid != -1) {
                downloadManager.remove(appInfo.downloadid);
            }
            appInfo.downloadid = -1;
            if (downloadingList != null) {
                downloadingList.remove(appInfo);
            }
            EventBus.getDefault().post(new BusEvent(47, appInfo));
        }

    }

    /*
     * 检测文件是否可用
     * */
    public final boolean isArchiveValid(String apkPath) {

        try {
            PackageManager pm = getContextStatic().getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            return (info != null);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the manager's row for appInfo.downloadid and acts on its status; entries with no row
     * are untracked silently, with no toast or event.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void updateDownloadStatus(AppInfo appInfo) {

        if (appInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

            if (downloadQuery == null) {
                downloadQuery = new DownloadManager.Query();
            }
            downloadQuery.setFilterById(appInfo.downloadid);
            if (downloadManager != null) {
                Cursor cursor = downloadManager.query(downloadQuery);
                // The manager has no row for this id, so it is cleaned up and no longer tracked.
                if (cursor == null || !cursor.moveToFirst()) {
                    if (appInfo.downloadid != -1) {
                        downloadManager.remove(appInfo.downloadid);
                    }
                    appInfo.downloadid = -1;
                    if (downloadingList != null) {
                        downloadingList.remove(appInfo);
                    }


                } else {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int reasonIdx = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
                    int titleIdx = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);
                    int sizeIdx = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                    int downloadIdx = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                    String title = cursor.getString(titleIdx);
                    // Total size may be unknown here (non-positive), which the progress
                    // calculation below guards against.
                    int size = cursor.getInt(sizeIdx);
                    int downloadedSoFar = cursor.getInt(downloadIdx);
                    StringBuilder to_display = new StringBuilder();
                    to_display.append(title).append("\n");
                    to_display.append("Downloaded ").append(downloadedSoFar)
                            .append(" / ").append(size);
                    int reason = cursor.getInt(reasonIdx);
                    int status = cursor.getInt(columnIndex);
                    HFLogger.d(TAG, to_display.toString());
                    switch (status) {
                        // Reason codes are turned into a message before the shared failure path
                        // uses it.
                        case DownloadManager.STATUS_FAILED:
                            HFLogger.i(TAG, "下载失败");
                            setErrorMessage(appInfo, reason);
                            onDownloadFailed(appInfo);
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            // The download was written as "<pkg>.apk.tmp"; it becomes the final
                            // ".apk" only if it parses as an archive and the rename succeeds,
                            // otherwise the failure path runs with whatever message the reason
                            // code maps to.
                            String destFile = getApkPath(appInfo.androidPkg);
                            File outfile;
                            boolean completed = false;
                            String abdestFile = destFile + ".tmp";
                            if (isArchiveValid(abdestFile)) {
                                outfile = new File(abdestFile);
                                File dest_obj = new File(destFile);
                                // Any earlier APK with the final name is deleted first so the
                                // rename has a free target.
                                if (dest_obj.exists()) {
                                    dest_obj.delete();
                                }
                                completed = outfile.renameTo(dest_obj);
                            }
                            if (!completed) {
                                HFLogger.i(TAG, "下载失败");
                                setErrorMessage(appInfo, reason);
                                onDownloadFailed(appInfo);
                            } else {
                                HFLogger.i(TAG, "下载完成");
                                // The completion event is posted before the id is reset, so
                                // receivers still see the AppInfo's download id.
                                EventBus.getDefault().post(new BusEvent(
                                        46, appInfo));
                                if (appInfo.downloadid != -1) {
                                    downloadManager.remove(appInfo.downloadid);
                                }
                                appInfo.downloadid = -1;
                                if (downloadingList != null) {
                                    downloadingList.remove(appInfo);
                                }
                            }
                            break;
                        case DownloadManager.STATUS_PAUSED:
                            HFLogger.i(TAG, "STATUS_PAUSED");
                            // On devices whose Build.DEVICE does not contain "HM", a paused
                            // download is treated as failed when a stored id exists: that id is
                            // removed and, through finally, failure is reported even when removal
                            // throws, in which case the stored id is reset to -1.
                            if (!Build.DEVICE.contains("HM")) {
                                long downLoadDefaultId = PreferencesUtils.getDefaultLong(PAAnydoor.getInstance().getContext(), appInfo.appId + "_downloadId");
                                if (downLoadDefaultId != -1) {
                                    try {
                                        downloadManager.remove(downLoadDefaultId);
                                    } catch (Exception e) {
                                        HFLogger.e(TAG, e.toString());
                                        PreferencesUtils.saveLong(PAAnydoor.getInstance().getContext(), appInfo.appId + "_downloadId", -1L);
                                    } finally {
                                        setErrorMessage(appInfo, reason);
                                        onDownloadFailed(appInfo);
                                    }
                                }
                            }

                            break;
                        case DownloadManager.STATUS_PENDING:
                            HFLogger.i(TAG, "STATUS_PENDING");
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            HFLogger.i(TAG, "下载中");
                            // Float math keeps downloadedSoFar*100 from overflowing int past about
                            // 21 MB; e.g. 3,000,000 of 12,000,000 bytes gives 25, and a size of 0
                            // or less gives 0.
                            int progress = size > 0 ? (int) (((float) downloadedSoFar * 100) / size) : 0;
                            HFLogger.i(TAG, appInfo.appName + "下载字节：" + downloadedSoFar + "\n" + "下载进度：" + progress);
                            EventBus.getDefault().post(new BusEvent(
                                    45, appInfo, progress));
                            break;
                        default:
                            break;
                    }
                }


                // Runs for both the empty and the populated cursor branch.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

            }
        }
    }

    /**
     * 从队列中移除
     *
     * @param appKey 需要移除的(插件标识)
     */
    private void removeFromList(AppInfo appKey) {


        if (downloadingList != null) {
            downloadingList.remove(appKey);
        }
    }


    /**
     * COLUMN_REASON carries both pause reasons and error codes, so both kinds map to messages
     * here; an unlisted code leaves errMsg empty, making the toast fall back to the generic text,
     * and missing resources give a fixed fallback message.
     */
    private static void setErrorMessage(AppInfo info, int reason) {
        if (AppResources.getResources() == null) {
            info.errMsg = "未知下载错误";
        } else {
            switch (reason) {
                default:
                    info.errMsg = "";
                    break;
                case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                    info.errMsg = AppResources.getResources().getString(
                            R.string.download_center_paused_waiting_for_network);
                    break;
                case DownloadManager.ERROR_FILE_ERROR:
                    info.errMsg = AppResources.getResources().getString(
                            R.string.download_center_error_file_error);
                    break;
                case DownloadManager.ERROR_CANNOT_RESUME:
                    info.errMsg = AppResources.getResources().getString(
                            R.string.download_center_error_cannot_resume);
                    break;
                case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                    info.errMsg = AppResources.getResources().getString(
                            R.string.download_center_paused_queued_for_wifi);
                    break;
                case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                    info.errMsg = AppResources.getResources().getString(
                            R.string.download_center_error_file_already_exists);
                    break;
                case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                    info.errMsg = AppResources.getResources().getString(
                            R.string.download_center_error_device_not_found);
                    break;
                case DownloadManager.ERROR_HTTP_DATA_ERROR:
                    info.errMsg = AppResources.getResources().getString(
                            R.string.download_center_error_http_data_error);
                    break;
                case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                    info.errMsg = AppResources.getResources().getString(
                            R.string.download_center_error_too_many_redirects);
                    break;
                case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                    info.errMsg = AppResources.getResources().getString(
                            R.string.download_center_error_insufficient_space);
                    break;
            }
        }
    }

    /**
     * Walks the tree recursively, deleting files whose names contain "apk.tmp" such as
     * "com.a.b.apk.tmp"; anything else is descended into, and a plain file's null listFiles result
     * ends that branch through the loop guard.
     */
    private void deleteTmpFiles(File[] files) {

        for (int i = 0; files != null && i < files.length; i++) {
            File file = files[i];
            if (file.isFile() && file.getName().contains("apk.tmp")) {
                file.delete();
            } else {
                deleteTmpFiles(file.listFiles());
            }
        }
    }

    /**
     * Skips -1 ids and a missing manager.
     */
    private void removeDownload(long downloadId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (downloadManager != null && downloadId != -1) {
                downloadManager.remove(downloadId);
            }
        }
    }

    /**
     * Deletes the final ".apk" path for the key, not a ".tmp" file.
     */
    private void deleteTmpFile(String appKey) {

        deleteFile(getApkPath(appKey));
    }

    /**
     * Only regular files are deleted; exceptions are logged, not thrown.
     */
    private static void deleteFile(String filePath) {

        try {
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            HFLogger.e(TAG, e.toString());
        }
    }

    /**
     * Holds its owner weakly; its Handler is on the main looper, so onChange runs on the main
     * thread.
     */
    class DownloadObserver extends ContentObserver {

        private final WeakReference<AppDownloader> owner;

        public DownloadObserver(AppDownloader appDownloader) {

            super(new Handler(Looper.getMainLooper()));
            owner = new WeakReference<AppDownloader>(appDownloader);
        }

        @Override
        public void onChange(boolean selfChange) {

            super.onChange(selfChange);
            if (owner != null) {
                final AppDownloader manager = owner.get();
                if (manager != null) {
                    // 遍历副本，更新状态时会从列表中移除条目
                    for (AppInfo appKey : new ArrayList<AppInfo>(downloadingList)) {
                        // Every tracked app is re-queried on each change, whichever download
                        // actually changed.
                        manager.updateDownloadStatus(appKey);
                    }
                }

            }
        }
    }

    /**
     * Opens the downloaded APK with a VIEW intent and the package-archive MIME type; NEW_TASK is
     * needed because it starts from a non-activity context, and any exception becomes a log entry
     * and a long toast.
     */
    public final void installApk(String appKey) {

        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(getApkPath(appKey));
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            if (PAAnydoor.getInstance().getContext() != null) {
                PAAnydoor.getInstance().getContext().startActivity(intent);
            }

        } catch (Exception e) {
            HFLogger.e(TAG, "安装失败" + e.toString());
            Toast.makeText(PAAnydoor.getInstance().getContext(), "安装失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing when the package has no launch intent or the context or PackageManager is
     * missing.
     */
    public final void launchApp(String packageName) {

        Intent launchIntent = null;
        if (PAAnydoor.getInstance().getContext() != null && PAAnydoor.getInstance().getContext().getPackageManager() != null) {
            launchIntent = PAAnydoor.getInstance().getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        }
        if (launchIntent != null) {
            PAAnydoor.getInstance().getContext().startActivity(launchIntent);
        }
    }

    /**
     * Returns early on a null appInfo or a platform below Gingerbread, where no request is made.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final void startDownload(AppInfo appInfo) {
        if (appInfo != null) {
            HFLogger.i(TAG, "start download " + appInfo.appName);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                return;
            }
            long downloadid;

            File path = Environment.getExternalStoragePublicDirectory(downloadSubDir);

            path.mkdirs();
            Request request = new Request(Uri.parse(appInfo.androidUrl));
            // An id saved by an earlier call for this app is removed first, so one app never has
            // two downloads; if removal throws, failure is reported, the stored id reset and the
            // call ends.
            long downLoadDefaultId = PreferencesUtils.getDefaultLong(PAAnydoor.getInstance().getContext(), appInfo.appId + "_downloadId");

            if (downLoadDefaultId != -1) {
                try {
                    if (downloadManager != null) {
                        downloadManager.remove(downLoadDefaultId);
                    }
                } catch (Exception e) {
                    HFLogger.e(TAG, e);
                    onDownloadFailed(appInfo);
                    PreferencesUtils.saveLong(PAAnydoor.getInstance().getContext(), appInfo.appId + "_downloadId", -1L);
                    return;
                }
            }

            // Deletes any leftover .tmp file at the destination before the new request writes
            // there.
            deleteFile(getApkPath(appInfo.androidPkg) + ".tmp");
            try {
                // Throws when the public directory cannot be created, which becomes a failure with
                // a fixed message.
                request.setDestinationInExternalPublicDir(downloadSubDir, appInfo.androidPkg + ".apk.tmp");
            } catch (Exception e) {
                appInfo.errMsg = "无法创建存储目录";
                onDownloadFailed(appInfo);
                return;
            }

            request.setDescription(appInfo.appName);
            request.setVisibleInDownloadsUi(true);
            // Only on Ice Cream Sandwich and later, and only for devices whose Build.DEVICE lacks
            // "HM", is the download notification hidden; elsewhere the running notification is
            // shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (Build.DEVICE.contains("HM")) {
                    request.setShowRunningNotification(true);
                } else {
                    request.setNotificationVisibility(Request.VISIBILITY_HIDDEN);
                }
            } else {
                request.setShowRunningNotification(true);
            }
            request.setMimeType("application/cn.trinea.download.file");

            try {
                downloadid = downloadManager.enqueue(request);
                // On "HM" devices, if the manager hands back the same id that was just removed, it
                // is removed again and startDownload is called anew, repeating these steps.
                if (Build.DEVICE.contains("HM")) {
                    if (downloadid == downLoadDefaultId) {
                        if (downLoadDefaultId != -1) {
                            downloadManager.remove(downLoadDefaultId);
                        }
                        if (downloadingList != null) {
                            downloadingList.remove(appInfo);

                        }
                        startDownload(appInfo);
                    } else {
                        // Tracking starts here: the id goes into the AppInfo, the list and
                        // preferences, and any old error text is cleared.
                        appInfo.downloadid = downloadid;
                        downloadingList.add(appInfo);
                        appInfo.errMsg = "";
                        PreferencesUtils.saveLong(PAAnydoor.getInstance().getContext(), appInfo.appId + "_downloadId", downloadid);
                    }
                } else {
                    appInfo.downloadid = downloadid;
                    downloadingList.add(appInfo);
                    appInfo.errMsg = "";
                    PreferencesUtils.saveLong(PAAnydoor.getInstance().getContext(), appInfo.appId + "_downloadId", downloadid);
                }
            } catch (Exception e) {
                HFLogger.e(TAG, e);
                appInfo.errMsg = AppResources.getResources().getString(R.string.rym_Download_unnomally);
                onDownloadFailed(appInfo);
            }

        }
    }

    /**
     * Builds the file observer once for the download directory, then on every call starts it,
     * sweeps leftover .tmp files and empties the tracking list, so downloads started earlier are
     * no longer re-checked.
     */
    public final void startMonitoring() {

        if (fileWatcher == null) {
            Context context = PAAnydoor.getInstance().getContext();
            String filePath = getDownloadDir(context);
            // A FileObserver of a missing directory sees nothing, so the directory is made first.
            new File(filePath).mkdirs();
            fileWatcher = new AppFileObserver(filePath);
        }
        fileWatcher.startWatching();
        String filePath = getDownloadDir(PAAnydoor.getInstance().getContext());
        if (!TextUtils.isEmpty(filePath)) {
            deleteTmpFiles(new File(filePath).listFiles());
        }
        clearDownloadingList();
    }

    /**
     * Nulling the observer makes the next startMonitoring build a fresh one.
     */
    public final void stopMonitoring() {

        if (fileWatcher != null) {
            fileWatcher.stopWatching();
            fileWatcher = null;
        }
    }

    /**
     * Same .tmp sweep as startMonitoring, leaving the observer and tracking list untouched.
     */
    private void cleanTmpFiles() {
        String filePath = getDownloadDir(PAAnydoor.getInstance().getContext());
        if (!TextUtils.isEmpty(filePath)) {
            deleteTmpFiles(new File(filePath).listFiles());
        }
    }


}
