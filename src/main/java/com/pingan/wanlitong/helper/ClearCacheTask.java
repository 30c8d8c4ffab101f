/*
 * Deletes the cached images in the background and reports the outcome on the UI thread.
 * onPreExecute turns the listener's path into cacheDir, doInBackground deletes its entries, and
 * onPostExecute, through showResult, dismisses the progress dialog, checks what is left and shows
 * a toast. On success it also resets the welcome ad preferences in AppPrefs.
 */
package com.pingan.wanlitong.helper;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.util.StorageUtil;

import java.io.File;

class ClearCacheTask extends AsyncTask<Void, Void, Void> {

    final ClearCacheClickListener listener;
    final ProgressDialog progressDialog;

    /** 缓存文件的File对象 */
    private File cacheDir = null;
    /** 缓存目录下的文件 */
    private File[] cacheFiles = null;

    ClearCacheTask(final ClearCacheClickListener listener, final ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // This is set on the UI thread before doInBackground runs, and doInBackground reads it.
        cacheDir = new File(listener.path);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // 删除缓存文件
        if (cacheDir.exists()) {
            // 将目录下的文件列出来
            cacheFiles = cacheDir.listFiles();
            for (File file : cacheFiles) {
                // 如果是文件，但是使用File.isFile()方法判断时要注意，如果文件(或文件夹)不存在则结果为false,
                // 所以要在此之前调用File.exists()方法判断，如果存在且是文件，选择delete()方法
                if (file.isFile()) {
                    file.delete();
                }
                // 如果是目录，清理整个缓存目录
                if (file.isDirectory()) {
                    // This clears the contents of the whole cache path, not only this
                    // subdirectory, and it does so again for each subdirectory it meets.
                    StorageUtil.deleteDirectoryContents(listener.path);
                }
            }
        }
        
        try {
            // Keeps the progress dialog visible for about a second, even when there was nothing to
            // delete.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    protected void onPostExecute(Void result) {
        showResult(result);
    }

    protected void showResult(Void result) {
        super.onPostExecute(result);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // 如果删除完毕，该目录文件数为0，否则清理失败
        File[] remainingFiles = cacheDir.listFiles();
        // listFiles gives null when the path is not an existing directory, so a missing directory
        // counts as cleared, the same as an empty one.
        if (remainingFiles == null || remainingFiles.length == 0) {
            // 将是否可打开欢迎页广告置为true
            AppPrefs.getInstance().setWelcomeAdCanOpen(true);
            // 将欢迎页广告url置为占位值xxxx
            AppPrefs.getInstance().setWelcomeAdUrl("xxxx");
            Toast.makeText(listener.activity, R.string.clear_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(listener.activity, R.string.clear_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
