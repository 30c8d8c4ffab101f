package com.pingan.common.tools;

/**
 * The screen stack under the name that some screens use.
 */
public final class ActivityManagerTool {
	private ActivityManagerTool() {
	}

	public static ActivityStack getActivityManager() {
		return ActivityStack.getInstance();
	}
}
