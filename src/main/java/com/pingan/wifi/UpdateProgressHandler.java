/*
 * Handles the status messages UpdateManager2 sends from the download thread, updating the dialog
 * views on the handler's thread. A finished download is installed only if its signing certificates
 * match the running app's; otherwise the file is deleted and the failure view is shown.
 */
package com.pingan.wifi;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;

final class UpdateProgressHandler extends Handler {

    final UpdateManager2 manager;

    UpdateProgressHandler(UpdateManager2 updateManager) {
        manager = updateManager;
    }

    // 校验安装包签名与当前应用一致
    private boolean hasSameSigner(String path) {
        // True only when both signature arrays are present, non-empty and equal as sets, so order
        // and duplicates do not matter; any lookup error gives false. Example: archive {A} against
        // installed {A} passes, {A, B} against {A} fails.
        try {
            PackageManager pm = manager.context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(manager.context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages are skipped when the handling thread has its interrupt flag set.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                // Failure or cancel: back to the first flipper page, failure text, and the update
                // button relabelled for a retry.
                case -1:
                    manager.viewFlipper.setDisplayedChild(0);
                    manager.progressText.setText("下载失败");
                    manager.forceUpdateButton.setText("重新下载");
                    break;
                case 0:
                    manager.dialog.show();
                    manager.progressBar.setMax(manager.totalSize);
                    manager.cancelButton.setEnabled(true);
                    manager.cancelButton.setText("取消下载");
                    break;
                case 1:
                    manager.progressBar.setProgress(manager.downloadedSize);
                    // From the first progress update on, the back key and outside touches no
                    // longer dismiss the dialog; the cancel button still works because it calls
                    // cancel directly.
                    manager.dialog.setCancelable(false);
                    manager.dialog.setCanceledOnTouchOutside(false);
                    // Sizes shown in MB rounded half-up to two places (mode 4); doubleValue drops
                    // trailing zeros. Example: 1572864 bytes shows 1.5M.
                    String format = new BigDecimal(((double) manager.downloadedSize) / 1024.0d / 1024.0d).setScale(2, 4).doubleValue() + "M";
                    String format2 = new BigDecimal(((double) manager.totalSize) / 1024.0d / 1024.0d).setScale(2, 4).doubleValue() + "M";
                    manager.progressText.setText(String.valueOf(format) + " / " + format2);
                    break;
                case 2:
                    String filepath = (String) msg.obj;
                    File apkfile = new File(filepath);
                    if (!hasSameSigner(filepath)) {
                        apkfile.delete();
                        manager.viewFlipper.setDisplayedChild(0);
                        manager.progressText.setText("下载失败");
                        manager.forceUpdateButton.setText("重新下载");
                        break;
                    }
                    Intent i = new Intent();
                    // NEW_TASK lets the installer start from a context that is not an Activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setAction("android.intent.action.VIEW");
                    i.addCategory("android.intent.category.DEFAULT");
                    i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
                    manager.context.startActivity(i);
                    // Cancelling after the installer launches also runs UpdateCancelListener, so
                    // the dismiss callback still gets forceUpdate.
                    manager.dialog.cancel();
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
