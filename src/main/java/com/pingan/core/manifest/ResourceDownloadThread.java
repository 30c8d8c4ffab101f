/*
 * Background saver for ManifestWebViewClient. It loops forever, taking the oldest queued download
 * from the client's rspResourceList and writing its bytes to storage. On success it deletes the
 * ManifestDao record for the URL, so the file no longer counts as needing an update. When the
 * queue is empty it waits on itself, since it is the client's mThread, until the client notifies
 * it.
 */
package com.pingan.core.manifest;

import com.pingan.core.manifest.Logger2;
import com.pingan.core.manifest.util.FileUtils2;

import java.util.HashMap;

class ResourceDownloadThread extends Thread{

	final ManifestWebViewClient webClient;

	ResourceDownloadThread(ManifestWebViewClient webClient) {
		this.webClient = webClient;
	}

	@Override
	public void run() {
		while (true) {
			HashMap<String,Object> resource = null;
			// Removal uses syncObj, the same lock the client holds when it adds entries.
			synchronized (ManifestWebViewClient.syncObj) {

				if (webClient.rspResourceList.size() > 0) {
					resource = webClient.rspResourceList.remove(0);
				}
			}
			if (resource != null) {
				String url = (String) resource.get("url");
				String fileName = (String) resource.get("path");
				byte[] data = (byte[]) resource.get("data");
				// The file write and the MD5 work run outside the lock, so new entries can be
				// queued meanwhile.
				boolean saved = webClient.mAppNativeStorage.saveToStorage(fileName, data);
				if (saved) {
					Logger2.info(ManifestWebViewClient.TAG, "下载保存成功：" + fileName);
					synchronized (ManifestWebViewClient.syncObj) {
						boolean flag = webClient.mManifestDao.deleteByUrl(url);
						Logger2.info(ManifestWebViewClient.TAG, "删除数据库记录：" + "flag="+ flag + " url=" + url);
					}
					if (FileUtils2.needsMd5Update(fileName)) {
						FileUtils2.saveDirMd5(webClient.mContext, webClient.mAppNativeStorage.computeDirMd5());
					}
					
				} else {
					Logger2.info(ManifestWebViewClient.TAG, "下载保存失败：" + fileName);
				}
				// Runs whether or not the save succeeded.
				if (FileUtils2.needsMd5Update(fileName)) {
					FileUtils2.saveDirMd5(webClient.mContext, webClient.mAppNativeStorage.computeDirMd5());
				}
			} else {
				// this thread is the client's mThread, which is notified when new data is queued
				synchronized (this) {
					try {
						// The size is rechecked under this lock before waiting. An interrupt is
						// logged and the loop goes on.
						if (webClient.rspResourceList.size() == 0) {
							this.wait();
						}
					} catch (InterruptedException e) {
						Logger2.error(ManifestWebViewClient.TAG, e.toString());
					}
				}
			}
		}
	}

}
