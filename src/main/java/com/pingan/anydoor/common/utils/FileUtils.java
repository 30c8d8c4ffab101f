/*
 * Fetches, checks and unpacks the operation plugin. unzipPlugin reads the whole zip into memory
 * through download, compares its MD5 and extracts every entry under
 * CenterPluginConstants.operateDir(). It records the version only after that. deleteFile stands
 * apart and returns File.delete's result.
 */
package com.pingan.anydoor.common.utils;

import android.content.Context;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.module.plugin.model.CenterPluginConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Files of anydoor's operation plugin. */
public final class FileUtils {

	private static final String TAG = "FileUtils";

	private FileUtils() {
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/**
	 * Downloads the operation plugin's zip from url, checks its MD5 against md5 and unpacks it
	 * where CenterPluginConstants.OPERATE_URL points; on success the version is kept as
	 * "OperateVersion".
	 */
	public static boolean unzipPlugin(Context context, String version, String url, String md5) throws Exception {
		byte[] zip = download(url);
		MessageDigest digest = MessageDigest.getInstance("MD5");
		// The digest is formatted as 32 hex digits with leading zeros and compared ignoring case.
		// A null md5 throws here.
		if (!md5.equalsIgnoreCase(String.format("%032x", new java.math.BigInteger(1, digest.digest(zip))))) {
			HFLogger.i(TAG, "operation plugin md5 mismatch");
			return false;
		}
		File dir = new File(CenterPluginConstants.operateDir());
		String root = dir.getCanonicalPath() + File.separator;
		ZipInputStream in = new ZipInputStream(new java.io.ByteArrayInputStream(zip));
		try {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				File out = new File(dir, entry.getName());
				// An entry whose canonical path leaves the target directory, such as "../x", stops
				// the unpacking and returns false; files written before it stay.
				if (!out.getCanonicalPath().startsWith(root)) {
					return false;
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Creates parent folders for files whose directory entries came later or not at
				// all.
				out.getParentFile().mkdirs();
				FileOutputStream os = new FileOutputStream(out);
				try {
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;) {
						os.write(buf, 0, n);
					}
				} finally {
					os.close();
				}
			}
		} finally {
			in.close();
		}
		// Success needs the file at OPERATE_URL to exist after unpacking and the version to be
		// saved.
		return new File(CenterPluginConstants.OPERATE_URL).exists() && PreferencesUtils.saveString(context, "OperateVersion", version);
	}

	private static byte[] download(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		// The whole response is held in memory. No status is checked here, so an error status
		// shows up as the exception getInputStream throws.
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		try {
			InputStream in = conn.getInputStream();
			try {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					data.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
		return data.toByteArray();
	}
}
