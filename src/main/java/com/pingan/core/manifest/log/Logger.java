package com.pingan.core.manifest.log;

/**
 * The offline web cache's logger under the name that its setup classes use.
 */
public class Logger extends com.pingan.core.manifest.Logger2 {

	public static boolean debugEnabled = isDebug;
}
