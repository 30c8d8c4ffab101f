/*
 * Downloads the file at manager.downloadUrl on a worker thread into a fixed path under /sdcard and
 * reports through manager.handler. It sends message 1 after each read, with manager.progress
 * updated first, 2 when the stream ends, and -1 on a URL or I/O failure. The loop stops early once
 * manager.downloading becomes true, which DownloadNegativeListener sets from the dialog's cancel
 * button. Both streams are fields so the finally block can close whichever one was opened.
 */
package com.pingan.wifi;

import cn.braretro.base.UpdateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * APK下载任务
 */
public final class ApkDownloadTask implements Runnable {
	final UpdateManager manager;
	private InputStream inputStream;
	private FileOutputStream fileOutput;
	
	public ApkDownloadTask(final UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		try {
			URL url = new URL(manager.downloadUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.connect();
			
			// Content length from the response header; it is the divisor for the percentage below
			// and is -1 when the server sends none.
			int apklen = urlConnection.getContentLength();
			inputStream = urlConnection.getInputStream();
			
			File sdFile = new File("/sdcard/");
			if (!sdFile.exists()) 	sdFile.mkdir();
			
			File file = new File("/sdcard/dingkesen.apk");
			fileOutput = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len = -1;
			int totalsize = 0;
			while (true) {
				len = inputStream.read(buffer);
				totalsize += len;
				// Percentage of bytes read so far, e.g. 51200 of 204800 bytes gives 25.
				manager.progress = (int) (((float) totalsize / apklen) * 100);
				// 更新进度条
				manager.handler.sendEmptyMessage(1);

				// 下載完毕后，关闭流，发送消息
				if (len <= 0) {
					manager.handler.sendEmptyMessage(2);
					break;
				}
				fileOutput.write(buffer, 0, len);

				// 点击取消就停止下载.
				if (manager.downloading) { break; }
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			manager.handler.sendEmptyMessage(-1);
		} catch (IOException e) {
			e.printStackTrace();
			manager.handler.sendEmptyMessage(-1);
		} finally {
			// Close errors are swallowed, and each field is reset to null after its close attempt.
			if (fileOutput != null) {
				try { 	fileOutput.close(); } 
				catch (IOException e) { /* ignore */} 
				finally { fileOutput = null; }
			}
			if (inputStream != null) {
				try { inputStream.close();}
				catch (IOException e) { /* ignore */} 
				finally { inputStream = null; }
			}
		}
	}

}
