package com.pingan.anydoor.module.plugin.model;

import android.content.Context;

import com.pingan.anydoor.PAAnydoor;

import java.io.File;

/** Where the operation plugin's unpacked page lives. */
public class CenterPluginConstants {

	/** The operation plugin's index page, under the app's files directory. */
	public static final String OPERATE_URL = operateDir() + File.separator + "index.html";

	public static String operateDir() {
		Context context = PAAnydoor.getInstance().getContext();
		File files = context == null ? null : context.getFilesDir();
		return (files == null ? "" : files.getAbsolutePath()) + File.separator + "anydoor_operate";
	}
}
