/*
 * Accepts regular files whose names end in .html, matched case-sensitively; directories are
 * rejected.
 */
package com.pingan.wifi;

import java.io.File;
import java.io.FileFilter;

/** html文件 */
public final class HtmlFileFilter implements FileFilter {
	@Override
	public final boolean accept(File file) {
		return file.isFile() && file.getName().endsWith(".html");
	}
}
