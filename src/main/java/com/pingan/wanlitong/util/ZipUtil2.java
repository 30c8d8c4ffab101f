package com.pingan.wanlitong.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil2 {

	/**
	 * 解压缩path到destDir目录
	 * 
	 * @param path
	 *            压缩包的路径
	 * @param destDir
	 *            解压的目标目录
	 * @throws Exception
	 */
	public static void unzip(String path, String destDir) throws Exception {
		ZipInputStream in = new ZipInputStream(new FileInputStream(path));
		try {
		ZipEntry e = null;
		while ((e = in.getNextEntry()) != null) {
			String fn = e.getName();

			// skip entries whose path would leave the target directory
			if (!isInsideDir(destDir, fn)) {
				continue;
			}

			if (e.isDirectory()) {
				// Directory entry names end in a separator, which is dropped before creating the
				// directories.
				fn = fn.substring(0, fn.length() - 1);
				(new File(destDir + File.separator + fn)).mkdirs();
			} else {
				// Parent directories are made here, so the entry's directory entry need not
				// come first.
				File f = new File(destDir + File.separator + fn);
				f.getParentFile().mkdirs();
				f.createNewFile();
				FileOutputStream out = new FileOutputStream(f);
				try {
				int count = 1024;
				byte buffer[] = new byte[1024];
				// Reads until the end of the current entry, not the end of the archive.
				while((count = in.read(buffer)) != -1 ){
					out.write(buffer, 0, count);
					out.flush();
				}
				} finally {
					out.close();
				}
			}
			
		}
		} finally {
			in.close();
		}
	}

	/**
	 * Canonical paths resolve '..' segments, and the added separator keeps a sibling such as dest2
	 * from passing as inside dest.
	 */
	private static boolean isInsideDir(String destDir, String name) throws IOException {
		String root = new File(destDir + File.separator).getCanonicalPath();
		String target = new File(destDir + File.separator + name).getCanonicalPath();
		return target.equals(root) || target.startsWith(root + File.separator);
	}
}
