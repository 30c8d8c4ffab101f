package com.pingan.anydoor.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.anydoor.PAAnydoor;

/**
 * Where anydoor's resources come from: the host's context, or the context handed to setAsJar
 * when anydoor is packaged as an asset jar.
 */
public final class AppResources {

	private static Context jarContext;

	private AppResources() {
	}

	public static String getJarName() {
		return "anydoor.jar";
	}

	public static void setAsJar(Context context) {
		jarContext = context;
	}

	private static Context context() {
		return jarContext != null ? jarContext : PAAnydoor.getInstance().getContext();
	}

	public static Resources getResources() {
		Context context = context();
		return context == null ? null : context.getResources();
	}

	public static View inflate(Context context, int layoutId, ViewGroup root) {
		return LayoutInflater.from(context).inflate(layoutId, root);
	}

	/** The value of a field named like "com.pingan.anydoor.R.drawable.rym_icon_x", or -1. */
	public static int getInnerRIdValue(String name) {
		int type = name.lastIndexOf('.');
		int cls = name.lastIndexOf('.', type - 1);
		try {
			return Class.forName(name.substring(0, cls) + "$" + name.substring(cls + 1, type)).getField(name.substring(type + 1)).getInt(null);
		} catch (Exception e) {
			return -1;
		}
	}
}
