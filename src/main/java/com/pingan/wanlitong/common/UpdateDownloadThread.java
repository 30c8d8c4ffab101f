/*
 * Downloads an update package from url into a folder on external storage and reports through
 * service.myHandler. Code 3 carries the percent done, code 2 carries service.tempFile when
 * finished, and code 4 carries a failure text. The target file and the last reported percent are
 * fields of the shared SoftwareService, so the service reads them when messages arrive.
 */
package com.pingan.wanlitong.common;

import android.os.Environment;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

/**
 * 下载最新客户端安装包的线程
 * 
 */
class UpdateDownloadThread extends Thread {
    final String url;
    final SoftwareService service;

    UpdateDownloadThread(SoftwareService service, String url) {
        super();
        this.service = service;
        this.url = url;
    }

    @Override
    public void run() {
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL u = new URL(url);
            httpConnection = (HttpURLConnection) u.openConnection();
            // The total size is the divisor for the percentage below.
            long length = httpConnection.getContentLength();
            is = httpConnection.getInputStream();

            if (is != null) {
                File rootFile = new File(Environment.getExternalStorageDirectory(), "/pinke");

                // The folder is created only when absent, and the result of mkdir is not checked.
                if (!rootFile.exists() && !rootFile.isDirectory()) {
                    rootFile.mkdir();
                }

                // The file name is the text after the last slash of url, e.g. ".../apk/app.apk"
                // gives "app.apk". An existing file of that name is deleted and recreated so
                // writing starts from an empty file.
                service.tempFile = new File(Environment.getExternalStorageDirectory(), "/pinke/"
                        + url.substring(url.lastIndexOf("/") + 1));
                if (service.tempFile.exists()) {
                    service.tempFile.delete();
                }
                service.tempFile.createNewFile();

                BufferedInputStream bis = new BufferedInputStream(is);
                fos = new FileOutputStream(service.tempFile);
                BufferedOutputStream bos = new BufferedOutputStream(fos);

                long readed = 0;// 已下载到的长度
                int read;
                byte[] buffer = new byte[1024];

                while ((read = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, read);
                    readed += read;

                    // 进度
                    int progress = (int) (((double) readed / length) * 100);
                    // A message goes out only after progress rises at least 5 points above the
                    // last sent value, so at most about twenty progress updates are sent. The
                    // starting value of download_precent in the service sets the first threshold.
                    if (progress - service.download_precent >= 5) {// 每下载了5%则更新一次进度
                        service.download_precent = progress;
                        final Message message = service.myHandler.obtainMessage(3, progress);
                        service.myHandler.sendMessage(message);
                    }
                }

                bos.flush();
                bos.close();
                fos.flush();
                fos.close();
                is.close();
                bis.close();
            }

            // 文件下载完成后执行操作
            final Message message = service.myHandler.obtainMessage(2, service.tempFile);
            service.myHandler.sendMessage(message);
        } catch (ClientProtocolException e) {
            final Message message = service.myHandler.obtainMessage(4, "下载更新文件失败");
            service.myHandler.sendMessage(message);
        } catch (IOException e) {
            final Message message = service.myHandler.obtainMessage(4, "下载更新文件失败");
            service.myHandler.sendMessage(message);
        } catch (Exception e) {
            final Message message = service.myHandler.obtainMessage(4, "下载更新文件失败");
            service.myHandler.sendMessage(message);
        } finally {
            // Closing again here releases the file and network streams when a failure happens
            // midway; closeQuietly ignores errors from streams the normal path already closed.
            closeQuietly(fos);
            closeQuietly(is);
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }

    /**
     * Closes a stream that may be null, swallowing any IOException.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
