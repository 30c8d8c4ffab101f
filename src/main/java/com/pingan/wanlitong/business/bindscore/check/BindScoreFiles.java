/*
 * Derives a file name from a download URL by keeping the text after its last slash, and puts it
 * under the bind-score storage directory. It also decides whether a merchant plug-in can be used,
 * from the merchant id, the platform version, a stored disabled list and the presence of the
 * downloaded zip.
 */
package com.pingan.wanlitong.business.bindscore.check;

import android.os.Build;
import android.text.TextUtils;

import com.pingan.wanlitong.business.bindscore.prefs.BindScorePrefs;
import com.pingan.wanlitong.util.StorageUtil;

import java.io.File;
import java.util.List;

public class BindScoreFiles {

	/**
	 * 文件名获取
	 */
	public static  String getFileName(String url) {
		String fileName = null;
		if (!TextUtils.isEmpty(url)) {
			// With no slash lastIndexOf gives -1, so start+1 is 0 and the whole URL becomes the
			// name; a URL ending in a slash yields an empty name.
			int start = url.lastIndexOf("/");
			fileName = url.substring(start+1);
		}
		return fileName;
	}
	
	/**
	 * 目录获取
	 */
	public static String getLocalPath(String fileName) {
		return StorageUtil.getBindScoreDir() + fileName;
	}
	
	/**
	 * 商户插件是否可用
	 */
	public static final boolean isDownloaded(String zipFileName) {
		// Only these five merchant ids on KitKat or later can qualify; every other id, or an older
		// platform, returns false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ("53_0".equals(zipFileName)
				|| "P4000068".equals(zipFileName) || "P1000088".equals(zipFileName)
				|| "P1000503".equals(zipFileName) || "7_0".equals(zipFileName))) {
			List disabledMerchants = BindScorePrefs.getInstance().getDisabledMerchants();
			// The existence check uses the zip file name stored in preferences, not the id passed
			// in.
			return (disabledMerchants == null || !disabledMerchants.contains(zipFileName))
				&& (new File(BindScoreFiles.getLocalPath(BindScorePrefs.getInstance().getZipFileName())).exists());
		}
		return false;
	}
	/**
	 * 是否为 7_0 商户
	 * @param merchantId
	 * @return
	 */
	public static boolean isSevenZeroVersion(String merchantId)
	{
		return "7_0".equals(merchantId);
	}
}
