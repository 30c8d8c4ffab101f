package com.garnonia.hyperion.core.hfengine.jni;

/**
 * Switches of the hybrid engine's native part (hfenginelib, loaded by PAAnydoor). The engine's
 * only switch that the app sets is its log; it is kept here.
 */
public final class HFEngineCommonJNI {
	private static volatile boolean engineLogOn;

	private HFEngineCommonJNI() {
	}

	public static void setEngineLogStatus(boolean on) {
		engineLogOn = on;
	}

	public static boolean isEngineLogOn() {
		return engineLogOn;
	}
}
