/*
 * Downloads app installer packages through the platform DownloadManager and reports progress,
 * success and failure to a Handler. startDownload cancels any earlier download stored for the same
 * app id, enqueues the new one to a .tmp file under a per-host folder, and registers a
 * DownloadChangeObserver that queries the manager on each change. On completion the observer
 * renames the .tmp to .apk only if the archive parses as a package, then removes the download and
 * unregisters itself. The constructor sets the static folder name, so an instance must exist
 * before the static path helpers are used.
 */
package com.pingan.anydoor.control.download;

import android.annotation.TargetApi;
import android.app.DownloadManager;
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
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.module.app.model.AppInfo;
import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.frame.tools.PreferencesUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * SDK 9 以上手机，使用系统自带的download manager 下载安装包
 */
public class AnyDoorDownloadManager {

    private static final String        TAG           = "AnyDoorDownloadManager";
    /**
     * 下载目录名
     */
    public static String DOWNLOAD_FOLDER_NAME;

    /**
     * 下载监听
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private static final String             LOG_TAG = "AnyDoorDownloadManager";

    /**
     * Values of Message.what sent to the handler: RUNNING carries the percent in arg1, and each
     * carries the AppInfo in obj.
     */
    public static final int RUNNING = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED  = 2;
    
    private DownloadManager downloadManager;
    /**
     * Ids enqueued by this instance, used by removeDownloads to cancel them.
     */
    private ArrayList<Long> downloadids;
    /**
     * Shared by every observer of this instance; startDownload replaces it, so messages from
     * earlier downloads still running go to the handler passed most recently.
     */
    private Handler         appDownloadHandler;
    private Context         mContext;

    public AnyDoorDownloadManager(Context context) {
        this(context, null);
    }

    /**
     * Each construction overwrites the static folder name for all instances. The part of the host
     * app id after its last underscore becomes the folder, so an id A_B gives /Download/B; an id
     * without an underscore is used whole, since lastIndexOf returns -1 and substring starts at 0.
     */
    public AnyDoorDownloadManager(Context context, Handler handler) {
        mContext = context;
        String appId = PAAnydoor.getInstance().getAnydoorInfo().appId;

        DOWNLOAD_FOLDER_NAME = "/Download/" + appId.substring(appId.lastIndexOf("_") + 1);
        downloadids = new ArrayList<Long>();
        appDownloadHandler = handler;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * 调用系统安装界面安装apk
     *
     * @param pkgName
     */
    public void startInstall(String pkgName) {
        // Opens the system installer on the .apk path; any failure to start it shows a toast
        // instead of throwing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(Uri.fromFile(new File(apkFilePath(pkgName))), "application/vnd.android.package-archive");
            mContext.startActivity(intent); 
        } catch (Exception e) {
            Toast.makeText(mContext, "安装失败", Toast.LENGTH_LONG).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startDownload(Handler handler, AppInfo info) {
        AnydoorLog.i(TAG,"start download "+info.appName);
        // The platform DownloadManager needs API level 9, so older devices get no download and no
        // message.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) 
            return;

        appDownloadHandler = handler;
        Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME).mkdirs();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.androidUrl));
        // A stored id other than -1 belongs to an earlier download of the same app, which is
        // removed so two downloads do not write the same file; if removal throws, the stored id is
        // cleared.
        long downloadId = PreferencesUtils.getLong(mContext, info.appId + "_downloadId");
        if (downloadId != -1) {
            try {
                downloadManager.remove(downloadId);
            } catch (Exception e) {
                AnydoorLog.i("EXP", e.getMessage());
                PreferencesUtils.putLong(mContext, info.appId + "_downloadId", -1);
            }
        }
        // A partial file left by an earlier attempt is deleted so the new download can take the
        // same name.
        deleteFile(apkFilePath(info.androidPkg) + ".tmp");
        try {
            // Writing to a .tmp name keeps an unfinished file from being seen as a finished .apk
            // by apkIsExists.
            request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME, info.androidPkg + ".apk" + ".tmp");
        } catch (Exception e) {
            info.errMsg = "无法创建存储目录";
            sendFailedMessage(info);
            return;
        }
        request.setDescription(info.appName);
        request.setVisibleInDownloadsUi(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The system notification is hidden on API 14 and later, so progress reaches the user
            // only through the handler.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        } else {
            request.setShowRunningNotification(true);
        }
        request.setMimeType("application/cn.trinea.download.file");
        try {
            // The observer is registered on the whole downloads URI with descendants, so it fires
            // for changes to any download and filters by its own id when querying. The id is saved
            // last so the next startDownload for this app can cancel it.
            long downloadid = downloadManager.enqueue(request);
            downloadids.add(downloadid);
            // errMsg is cleared here; for a failed download whose reason is not an unhandled HTTP
            // code, it stays empty.
            info.errMsg = "";
            DownloadChangeObserver dco = new DownloadChangeObserver(downloadid, info);
            AnydoorLog.d(LOG_TAG, "add observer " + dco.toString() + " for " + info.appName);
            mContext.getContentResolver().registerContentObserver(CONTENT_URI, true, dco);
            // Save download id
            PreferencesUtils.putLong(mContext, info.appId + "_downloadId", downloadid);
        } catch (Exception e) {
            AnydoorLog.i("EXP", e.getMessage());
            info.errMsg = mContext.getResources().getString(R.string.rym_Download_unnomally);
            sendFailedMessage(info);
        }
    }

    /**
     * Get download directory, on external storage if mounted, otherwise in the cache directory
     *
     * @param context
     * @return
     */
    public static String getStorageDirectory(Context context) {
        // Uses external storage when it is mounted and the cache directory otherwise, each
        // followed by the current folder name.
        String mDataRootPath = context.getCacheDir().getPath();
        String mSdRootPath = Environment.getExternalStorageDirectory().getPath();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return mSdRootPath + DOWNLOAD_FOLDER_NAME;
        } else {
            return mDataRootPath + DOWNLOAD_FOLDER_NAME;
        }
    }

    /**
     * Deletes only regular files ending in .tmp directly inside the folder, not in subfolders; a
     * missing folder lists as null and nothing is deleted.
     */
    public void deleteTmpFiles() {
        String folderPath = getStorageDirectory(mContext);
        if (!TextUtils.isEmpty(folderPath)) {
            File folder = new File(folderPath);
            if (folder != null) {
                File[] files = folder.listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    File file = files[i];
                    if (file.isFile() && file.getName().endsWith(".tmp")) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * 下载apk安装包文件夹是否存在，不存在则创建
     *
     * @return
     */
    public static boolean isFolderExist(String foldername) {
        // Returns true if the public folder already exists, otherwise whether mkdirs created it; a
        // plain file of the same name makes mkdirs fail and returns false.
        File f = Environment.getExternalStoragePublicDirectory(foldername);
        if (f.exists() && f.isDirectory()) {
            return true;
        } else {
            return f.mkdirs();
        }
    }

    /**
     * 使用包名作为apk文件名称
     *
     * @param apkName
     * @return
     */
    public String apkFilePath(String apkName) {
        // Joins the external storage root, the folder name and the package name with .apk;
        // startDownload and the observer append .tmp to this for the partial file.
        StringBuilder sb = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append(File.separator).append(DOWNLOAD_FOLDER_NAME);
        sb.append(File.separator).append(apkName).append(".apk");
        return sb.toString();
    }

    /**
     * apk文件是否存在
     *
     * @param apkName
     * @return
     */
    public boolean apkIsExists(String apkName) {

        boolean apkExists = false;
        // A null or empty name reports false without touching the disk.
        if (apkName == null || "".equals(apkName)) {
            return apkExists;
        }
        try {
            String te = URLDecoder.decode(apkFilePath(apkName), "UTF-8").toString();
            te = te.replace("file://", "");
            File file = new File(te);
            if (file.exists()) {
                apkExists = true;
            }
        } catch (Exception e) {
            AnydoorLog.i("EXP", e.getMessage());
        }
        return apkExists;
    }

    /**
     * 解析apk文件
     *
     * @param apkFile
     * @return
     */
    public boolean apkAvailabe(String apkFile) {
        // True only when the package manager can read package info from the archive; a truncated
        // or non-package file yields null or an exception, and so false.
        boolean result = false;
        try {
            PackageManager pm = mContext.getPackageManager();
            // 这里调用getPackageArchiveInfo来获取安装包信息
            PackageInfo info = pm.getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);
            // 如果安装包信息不为空，说明该安装包是可安装的
            if (info != null) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public void deleteApk(String apkName) {

        deleteFile(apkFilePath(apkName));
    }

    /**
     * Deletes only when the path is an existing regular file; directories and missing paths are
     * left alone.
     */
    public static void deleteFile(String filePath) {

        try {
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            AnydoorLog.i("EXP", e.getMessage());
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void removeDownloads() {
    
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
            return;
        // Cancels every download this instance enqueued, including ones that have already
        // finished.
        for (long id : downloadids) {
            downloadManager.remove(id);
        }
    }
    
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void removeDownloadId(long id) {
        
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
            return;
        downloadManager.remove(id);
    }

    /**
     * One observer per enqueued download, holding its id and AppInfo. Built with a null Handler,
     * it receives onChange directly instead of through a looper.
     */
    class DownloadChangeObserver extends ContentObserver {

        private long                downloadid;
        private AppInfo             appInfo;
        /**
         * Set when the first completed status is handled, because more change notifications can
         * arrive before the observer is unregistered.
         */
        private boolean             successUpdated;

        public DownloadChangeObserver(Handler handler) {

            super(handler);
            successUpdated = false;
        }

        public DownloadChangeObserver(long downloadid, AppInfo app) {

            super(null);
            successUpdated = false;
            this.downloadid = downloadid;
            appInfo = app;
        }

        @Override
        public void onChange(boolean selfChange) {

            super.onChange(selfChange);
            AnydoorLog.d(LOG_TAG, "ContentObserver instance -> " + toString());
            queryDownloadStatus();
        }

        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        private void queryDownloadStatus() {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
                return;

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadid);
            Cursor c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // This holds the column index, not the reason itself; the value is read only in
                // the failed case.
                int reason = c.getColumnIndex(DownloadManager.COLUMN_REASON);
                int titleIdx = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
                int fileSizeIdx = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int bytesDLIdx = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                String title = c.getString(titleIdx);
                // The total size can be -1 before the server reports it, and the fileSize check
                // below then gives 0 percent.
                int fileSize = c.getInt(fileSizeIdx);
                int bytesDL = c.getInt(bytesDLIdx);

                StringBuilder sb = new StringBuilder();
                sb.append(title).append("\n");
                sb.append("Downloaded ").append(bytesDL).append(" / ").append(fileSize);
                AnydoorLog.d(LOG_TAG, sb.toString());

                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        AnydoorLog.d(LOG_TAG, "STATUS_PAUSED");
                        break;
                    case DownloadManager.STATUS_PENDING:
                        AnydoorLog.d(LOG_TAG, "STATUS_PENDING");
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        AnydoorLog.d(LOG_TAG, "下载中");
                        Message message = new Message();
                        message.what = RUNNING;
                        // Widening to long keeps bytesDL * 100 from overflowing int for files
                        // above about 21 MB; for example, 512 of 2048 bytes gives 51200 / 2048 =
                        // 25 percent.
                        message.arg1 = fileSize > 0 ? (int) ((long) bytesDL * 100 / fileSize) : 0;
                        appInfo.downloadid = downloadid;
                        message.obj = appInfo;
                        appDownloadHandler.sendMessageDelayed(message, 100);
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        /**
                         * 去除多次回调
                         */
                        if (!successUpdated) {
                            successUpdated = true;
                            boolean result = false;
                            String apkFilePath = apkFilePath(appInfo.androidPkg);
                            String tmpApkFilePath = apkFilePath + ".tmp";
                            // The .apk appears only when the temporary file parses as a package;
                            // otherwise a failure is reported and the .tmp stays on disk.
                            if (apkAvailabe(tmpApkFilePath)) {
                                File sf = new File(tmpApkFilePath);
                                File df = new File(apkFilePath);
                                // An older .apk is deleted first so the rename can take its name.
                                if (df.exists()) {
                                    df.delete();
                                }
                                result = sf.renameTo(df);
                            }

                            if (result) {
                                AnydoorLog.d(LOG_TAG, "下载完成");
                                message = new Message();
                                message.what = SUCCESS;
                                message.obj = appInfo;
                                appDownloadHandler.sendMessageDelayed(message, 100);
                            } else {
                                AnydoorLog.d(LOG_TAG, "下载失败");
                                appInfo.errMsg = mContext.getResources().getString(R.string.rym_Download_unnomally);
                                sendFailedMessage(appInfo);
                            }
                            // important : 在第一次完成成功的回调之后，remove该请求数据，防止多次回调
                            downloadManager.remove(downloadid);
                            mContext.getContentResolver().unregisterContentObserver(this);
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                        AnydoorLog.e(LOG_TAG, "下载失败");
                        // Only an unhandled HTTP code sets a message; other reasons keep the
                        // errMsg cleared in startDownload.
                        if (c.getInt(reason) == DownloadManager.ERROR_UNHANDLED_HTTP_CODE) {
                            appInfo.errMsg = mContext.getResources().getString(R.string.rym_Download_unnomally);
                        }
                        sendFailedMessage(appInfo);
                        // As in the success case, removing the download and unregistering stop
                        // further callbacks for this id.
                        downloadManager.remove(downloadid);
                        mContext.getContentResolver().unregisterContentObserver(this);
                        break;
                }
            }
            c.close();
        }
    }

    /**
     * Posts FAILED with the AppInfo after 100 ms; the handler must already be set, either by the
     * two-argument constructor or by startDownload.
     */
    private void sendFailedMessage(AppInfo appInfo) {
    
        Message message = new Message();
        message.obj = appInfo;
        message.what = FAILED;
        appDownloadHandler.sendMessageDelayed(message, 100);
    }
}
