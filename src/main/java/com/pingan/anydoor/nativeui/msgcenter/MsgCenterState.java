package com.pingan.anydoor.nativeui.msgcenter;

/** Whether the message center list is on screen (a View visibility). */
public class MsgCenterState {

	private static int visibilityState = android.view.View.INVISIBLE;

	public static void setVisibilityState(int state) {
		visibilityState = state;
	}
}
