/*
 * Matches regular files whose names start with the resource-jar prefix and end with the jar
 * extension. Both values are read from JarUtils on every call.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.util.JarUtils;

import java.io.File;
import java.io.FileFilter;

/** 资源包文件: 名字以资源包前缀开头, 以.jar结尾 */
public final class JarFileFilter implements FileFilter {
	@Override
	public final boolean accept(File file) {
		return file.isFile() && file.getName().startsWith(JarUtils.getJarNamePrefix())
				&& file.getName().endsWith(JarUtils.getJarExtension());
	}
}
