/*
 * Decides from a version-check response whether to offer an update, then runs the update dialog
 * and download. The constructor compares version codes, picks forced or optional from the upgrade
 * list and wires the dialog buttons to the listener classes. DownloadThread calls downloadFile off
 * the main thread, and it reports through sendStatus to UpdateProgressHandler, which updates the
 * views and installs the file. The volatile cancelled flag links the dialog listeners to the
 * download loop.
 */
package com.pingan.wifi;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pawifi.service.response.CheckVersionResponse;
import com.pingan.pinganwifi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

// 新版本更新对话框弹出逻辑
public final class UpdateManager2 {
    /**
     * Set once the server offers a newer version; nothing in this class resets it.
     */
    public static boolean updateAvailable = false;
    public static boolean dialogShown = false;
    Context context; // 上下文
    int downloadedSize; // 下载大小
    ViewFlipper viewFlipper;
    int totalSize; // 总大小
    private String fileName; // 文件名
    Thread downloadThread; // 下载线程
    ProgressBar progressBar; // 进度条
    AlertDialog dialog; // 更新对话框
    TextView progressText; // 进度框
    TextView forceUpdateButton; // 更新按钮
    TextView cancelButton; // 取消按钮
    CheckVersionResponse response; // 版本信息
    Handler handler; // 线程回调
    DismissListener callback;
    /**
     * Starts true; set from the matching upgrade entry and passed to the dismiss callback whenever
     * the dialog is cancelled.
     */
    boolean forceUpdate = true; // 是否强制更新
    /**
     * Written by UI listeners and read by the download thread after each chunk; volatile makes the
     * write visible across threads.
     */
    volatile boolean cancelled = false; // 取消
    private int requestCode = 19172439;

    public UpdateManager2(Context context, TextView textView, CheckVersionResponse checkVersionResponse, DismissListener finish) {
        // The handler binds to the looper of the constructing thread, so messages posted from the
        // download thread are handled on that thread.
        handler = new UpdateProgressHandler(this);
        callback = new DefaultDismissListener(this);
        this.context = context;
        response = checkVersionResponse;
        if (finish != null) {
            callback = finish;
        }
        // When the installed code is at least the server's VersionCode, only the text view, if
        // given, is updated and no dialog appears.
        int versionCode = AppInfoUtil.getVersionCode(context);
        String versionName = AppInfoUtil.getVersionName(context);
        // 判断是否需要更新
        if (versionCode >= checkVersionResponse.body.channelInfo.VersionCode) {
            if (textView != null) {
                textView.setText("已是最新版本:" + versionName);
            }
            return;
        }
        updateAvailable = true;
        // Finds the entry whose VersionCode equals the installed code: UpgradeType 1 forces, 0
        // makes the update optional, any other type returns with no dialog. With no match or an
        // empty list forceUpdate stays true. Example: installed 5 with entries {4, type 0} and {5,
        // type 0} ends with forceUpdate false.
        int i = 0;
        while (true) {
            if (i < checkVersionResponse.body.channelInfo.upgradeList.size()) {
                if (checkVersionResponse.body.channelInfo.upgradeList.get(i).VersionCode == versionCode) {
                    UpgradeInfo upgradeInfo = checkVersionResponse.body.channelInfo.upgradeList.get(i);
                    if (upgradeInfo.UpgradeType == 1) {
                        this.forceUpdate = true;
                        break;
                    } else if (upgradeInfo.UpgradeType == 0) {
                        this.forceUpdate = false;
                        break;
                    } else {
                        return;
                    }
                } else {
                    this.forceUpdate = true;
                    i++;
                }
            } else {
                break;
            }
        }
        Logger2.info("UpDateComp isForceUpdate " + this.forceUpdate);
        this.dialog = new AlertDialog.Builder(this.context).create();
        // The back key may cancel but outside touches may not; every cancel runs
        // UpdateCancelListener.
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setOnCancelListener(new UpdateCancelListener(this));
        View inflate = View.inflate(this.context, R.layout.dialog_update, null);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.update_progressbar);
        ((ImageView) inflate.findViewById(R.id.close_button)).setOnClickListener(new CloseClickListener2(this));
        ((TextView) inflate.findViewById(R.id.update_message)).setText(String.format("更新提示\n\n%s", checkVersionResponse.body.channelInfo.VersionLog));
        this.progressText = (TextView) inflate.findViewById(R.id.update_filesize_textview);
        this.viewFlipper = (ViewFlipper) inflate.findViewById(R.id.flipper);
        // The dialog opens on child 0; ForceUpdateClickListener flips to child 1 for the download
        // and a failure flips back.
        this.viewFlipper.setDisplayedChild(0);
        this.forceUpdateButton = (TextView) inflate.findViewById(R.id.force_update_button);
        this.forceUpdateButton.setOnClickListener(new ForceUpdateClickListener(this));
        this.cancelButton = (TextView) inflate.findViewById(R.id.update_cancel_button);
        this.cancelButton.setOnClickListener(new CancelDownloadClickListener(this));
        this.dialog.setView(inflate, 0, 0, 0, 0);
        this.dialog.show();
        dialogShown = true;
    }

    // 发送状态
    void sendStatus(int what, Object obj) {
        // Queues a message for the handler: what -1 is failure or cancel, 0 started, 1 progress, 2
        // finished with the file path in obj.
        Message obtain = Message.obtain();
        obtain.what = what;
        obtain.obj = obj;
        this.handler.sendMessage(obtain);
    }

    // 下载文件
    public final void downloadFile(String url, boolean restart) throws IOException {
        // Downloads the file at url. With restart true any earlier file is deleted and the count starts
        // at 0; with restart false the count starts at the existing file length and bytes are appended.
        File file;
        File downloadDir;
        file = this.context.getExternalFilesDir(null);
        if (file != null) {
            // The app-specific directory is kept when it already exists, or created when its parent
            // is writable. In every other case the shared storage fallback below is used.
            if (!file.exists() && file.getParentFile() != null && file.getParentFile().canWrite()) {
                file.mkdirs();
            } else if (!file.exists()) {
                file = null;
            }
        }
        // Fallback order: the Download folder of the shared storage root if that root is writable,
        // else a Download folder on the storage StorageUtil finds, else the app cache directory;
        // the folder is created when missing.
        if (file == null) {
            String storageDirectory = Environment.getExternalStorageDirectory().toString();
            if (!new File(storageDirectory).canWrite()) {
                String storagePath = StorageUtil.findAvailableStorage();
                if (storagePath != null) {
                    storageDirectory = String.valueOf(storagePath) + File.separator + "Download";
                    Logger2.info("项目存储路径采用自动找寻可用存储空间的方式   storageDirectory:" + storageDirectory);
                } else {
                    Logger2.warn(new Exception("没有找到可用的存储路径  采用cachedir"));
                    storageDirectory = this.context.getCacheDir().toString();
                }
            } else {
                storageDirectory = String.valueOf(storageDirectory) + File.separator + "Download";
                Logger2.info("项目存储路径采用sdcard的地址   storageDirectory:" + storageDirectory);
            }
            File fallbackDir = new File(storageDirectory);
            if (!fallbackDir.exists()) {
                fallbackDir.mkdirs();
            }
            downloadDir = fallbackDir;
        } else {
            downloadDir = file;
        }
        // The name is what follows the last slash, query string included; with no slash
        // lastIndexOf gives -1 and the whole URL is used. Example: a path ending in /pkg/app.apk
        // gives app.apk.
        this.fileName = url.substring(url.lastIndexOf("/") + 1);
        String filePath = new StringBuilder(String.valueOf(downloadDir.getAbsolutePath())).append("/").append(this.fileName).toString();
        File targetFile = new File(filePath);
        if (restart) {
            if (targetFile.exists()) {
                targetFile.delete();
            }
            targetFile.createNewFile();
            this.downloadedSize = 0;
        } else {
            this.downloadedSize = (int) targetFile.length();
        }
        URLConnection connection = new URL(url).openConnection();
        connection.connect();
        InputStream inputStream = connection.getInputStream();
        FileOutputStream fileOutputStream = null;
        try {
        this.totalSize = connection.getContentLength();
        // getContentLength is -1 when no length is sent, so such a download fails here and
        // DownloadThread reports status -1.
        if (this.totalSize <= 0) {
            throw new RuntimeException("无法获知文件大小 ");
        } else if (inputStream == null) {
            throw new RuntimeException("stream is null");
        } else {
            fileOutputStream = new FileOutputStream(targetFile, true);
            byte[] buffer = new byte[1024];
            // Status 0 lets the handler show the dialog and set the progress maximum before any
            // bytes arrive.
            sendStatus(0, null);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
                this.downloadedSize += read;
                // One message per read of up to 1024 bytes, so a 1 MB file queues at least 1024
                // progress messages.
                sendStatus(1, null);
                // A cancel takes effect once the current read and write finish; the partial file
                // stays until a restarted download deletes it.
                if (this.cancelled) {
                    break;
                }
            }
            // A cancel reports -1 like a failure; only a run that was not cancelled sends 2 with
            // the absolute path.
            if (this.cancelled) {
                sendStatus(-1, null);
            } else {
                sendStatus(2, targetFile.getAbsolutePath());
            }
        }
        } finally {
            // Streams close whatever the outcome; exceptions from close are swallowed so they
            // cannot replace the status already sent or the exception in flight.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                } catch (Throwable th) {
                    throw th;
                }
            }
            if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (Exception e2) {
            }
            }
        }
    }
}
