package com.valvabex.hybridframe.bridge;

import android.content.Context;

import com.valvabex.hybridframe.Console;
import com.valvabex.hybridframe_support.FileController;
import com.valvabex.hybridframe_support.ManifestController.HybridAppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Reads an app's files: in the normal model from its folder under APPS, in the safe model
 * (Console.MODEL_SAFE) from the copy in the assets.
 */
public class FileTools {
	final int model;

	public FileTools(int model) {
		this.model = model;
	}

	public boolean isSafe() {
		return model == Console.MODEL_SAFE;
	}

	/** Folder of the app's files, ending with "/". */
	public String getRootDir(Context context, HybridAppInfo info) {
		if (isSafe()) {
			return "/android_asset/" + info.getAppDirName() + "/";
		}
		return FileController.getLevelTowDir(context, FileController.LevelTwoEnum.APPS) + "/" + info.getAppDirName() + "/";
	}

	/** The same folder as a URL, as the pages are loaded. */
	public String getFilesDir(Context context, HybridAppInfo info) {
		return "file://" + getRootDir(context, info);
	}

	public String getFloatViewPath(Context context, HybridAppInfo info, String path) {
		return path == null || "".equals(path) ? "" : getFilesDir(context, info) + path;
	}

	InputStream open(Context context, String path, HybridAppInfo info) throws IOException {
		if (isSafe()) {
			return context.getAssets().open(info.getAppDirName() + "/" + path);
		}
		return new FileInputStream(path);
	}

	/** Upper-case MD5 of a file (normal: a path; safe: a path inside the app's asset folder); "" when unreadable. */
	public String getMD5(Context context, String path, HybridAppInfo info) {
		try {
			byte[] bytes = FileController.readAll(open(context, path, info));
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (IOException e) {
			return "";
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lines "path=signed md5" of the app's md5 list. */
	public ArrayList<String> getMD5List(Context context, HybridAppInfo info) {
		if (!isSafe()) {
			return FileController.readInList_TxtFile(FileController.getLevelTowDir(context, FileController.LevelTwoEnum.APPS) + "/" + info.getMd5ListPath());
		}
		ArrayList<String> lines = new ArrayList<String>();
		try {
			for (String line : new String(FileController.readAll(context.getAssets().open(info.getMd5ListPath())), "UTF-8").split("\n")) {
				if (line.trim().length() > 0) {
					lines.add(line.trim());
				}
			}
		} catch (IOException e) {
			// no list: empty
		}
		return lines;
	}

	/** A text file under the level-two folder (safe: under the assets); "" when unreadable. */
	public String readTextFile(Context context, FileController.LevelTwoEnum level, String path) {
		try {
			InputStream in = isSafe() ? context.getAssets().open(path)
					: new FileInputStream(new File(FileController.getLevelTowDir(context, level), path));
			return new String(FileController.readAll(in), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
