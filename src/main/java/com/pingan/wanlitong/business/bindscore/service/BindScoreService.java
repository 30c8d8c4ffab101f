/*
 * Downloads a zip whose URL comes in the starting intent's "zipUrl" extra, on a new thread for
 * each start command, into the bind-score storage directory. The bytes go to a file named after
 * the URL's last path segment plus "_tmp". Only when its length equals the response's declared
 * content length is that file renamed to the real name and unzipped into the same directory.
 * Binding is not supported, so the service is driven only through start commands.
 */
package com.pingan.wanlitong.business.bindscore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.business.bindscore.check.BindScoreFiles;
import com.pingan.wanlitong.util.StorageUtil;
import com.pingan.wanlitong.util.ZipUtil2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class BindScoreService extends Service {
	
	private final String tmpSuffix = "_tmp";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as when the system restarts the service, starts no download.
		if (intent!=null) {
			String url = intent.getStringExtra("zipUrl");
			Logger2.error("url: "+url);
			String zipPath = StorageUtil.getBindScoreDir();
			// The network and file work runs on its own thread because onStartCommand is called on
			// the main thread.
			DownloadThread thread = new DownloadThread(url, zipPath);
			thread.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	private class DownloadThread extends Thread
	{
		String url;
		String dir;
		
		public DownloadThread( String url, String dir )
		{
			this.url = url;
			this.dir = dir;
		}
		
		@Override
		public void run()
		{
			super.run();
			HttpClient httpClient = null;
			RandomAccessFile fos = null;
			InputStream is = null;
			try {
				String fileName = BindScoreFiles.getFileName(url);
				Logger2.error("fileName: "+fileName);
				String tmpFileName = fileName + tmpSuffix;
				File tmpFile = new File(dir + tmpFileName);
				File targetFile = new File(dir + fileName);
				
				httpClient = new DefaultHttpClient();
				HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
				HttpGet httpget = new HttpGet(url);
				long start = 0;
				Logger2.error("tmpFile start:"+start);
				HttpResponse res = httpClient.execute(httpget);
				Logger2.error("contentLength:" + res.getEntity().getContentLength());
				// setLength(0) truncates a temp file left by an earlier attempt, so writing always
				// starts at offset zero.
				fos = new RandomAccessFile(tmpFile, "rw");
				fos.setLength(0);
				
				is = res.getEntity().getContent();
				byte buffer[] = new byte[1024*10];
				int cnt = 0;
				while ((cnt = is.read(buffer)) != -1) {
					fos.write(buffer, 0, cnt);
				}
				is.close();
				fos.close();
				Logger2.error("tmpFile.length():"+tmpFile.length());
				// A server that sends no length makes getContentLength return -1, which no file
				// size matches, so the file is then never renamed or unzipped.
				if (new File(dir + tmpFileName).length() == res.getEntity()
						.getContentLength()) {
					Logger2.error("renameTo");
					tmpFile.renameTo(targetFile);//文件改名
					Logger2.error("UnZip");
					ZipUtil2.unzip(dir + fileName, dir);//释放文件
				}
				
			} catch (IOException e) {
				Logger2.error(e.toString());
				e.printStackTrace();
			} catch (Exception e) {
				Logger2.error(e.toString());
				e.printStackTrace();
			} finally {
				try {
					if (is != null) is.close();
				} catch (IOException e) {
				}
				try {
					if (fos != null) fos.close();
				} catch (IOException e) {
				}
				// Shutting down the connection manager releases the client's connections whether
				// the download succeeded or failed.
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
	}
}
