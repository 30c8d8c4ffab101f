/*
 * Static logging wrapper: each level writes to Android Log only when isDebug is set, substituting
 * "" for a null message, then always calls report, whose body is empty.
 */
package com.pingan.logging;

import android.util.Log;

import com.pingan.wanlitong.common.Config;

public class Logger2 {
	
	public static boolean isDebug = Config.IS_DEBUG;
	
	private static void report(String tag, String msg, String extra){
	}

	public static void error(String tag, String msg){
		if(isDebug){
			Log.e(tag, msg==null? "":msg);
		}
		report(tag, msg, "");
	}
	
	public static void debug(String tag, String msg){
		if(isDebug){
			Log.d(tag, msg==null? "":msg);
		}
		report(tag, msg, "");
	}
	
	public static void info(String tag, String msg){
		if(isDebug){
			Log.i(tag, msg==null? "":msg);
		}
		report(tag, msg, "");
	}
}
